/*
 * Command handlers for the user password and the SMS-command master password, all delegating to
 * the store from getPasswordStore(). The master password is stored and checked as a SHA1 hash in
 * smsCommandsPasswordSetting.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Class that implements password related commands
 *
 */
public class PasswordSettings extends AccessRightsController {

	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1125}")
	public boolean checkUserPassword(String password) {
		// Blank input is rejected before the store is consulted.
		return !StringUtils.isBlank(password) && getPasswordStore().verifyPassword(AccessRight.USER, password);
	}

	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1126}")
	public boolean checkMasterPassword(String password) {
		// Blank input is rejected; otherwise the text is hashed with SHA1 and compared with the
		// stored value.
		return !StringUtils.isBlank(password) && getPasswordStore().matchesStoredHash(password, HashType.SHA1, AntitheftSettings.smsCommandsPasswordSetting);
	}

	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1127}")
	public void setMasterPassword(String password) {
		// Uses the same hash type and setting as checkMasterPassword so the two can match; no
		// blank check is made here.
		getPasswordStore().storePassword(password, HashType.SHA1, AntitheftSettings.smsCommandsPasswordSetting);
	}

	/**
	 * Despite the name, returns whether a master password is stored in smsCommandsPasswordSetting.
	 */
	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1128}")
	public boolean getCurrentAccessRights() {
		return getPasswordStore().hasPassword(AntitheftSettings.smsCommandsPasswordSetting);
	}

}
