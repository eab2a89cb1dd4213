/*
 * Exposes the anti-theft contact details and the SIM-removed notification flag as command handlers
 * keyed in AntiTheftSettingKeys. Each getter reads, and each setter writes, the matching
 * AntitheftSettings entry through Settings3, with no extra checks or side effects.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class AntitheftContactSettings extends ContactSettingsBase {

	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1118}")
	private ContactDetails getContactDetails() {
		return Settings3.getValue(AntitheftSettings.contactDetailsSetting);
	}

	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1119}")
	private void setContactDetails(ContactDetails contactDetails) {
		Settings3.setValue(AntitheftSettings.contactDetailsSetting, contactDetails);
	}

	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1120}")
	private boolean isSimCardNotificationsEnabled() {
		return Settings3.getValue(AntitheftSettings.simRemovedNotificationsSetting);
	}

	/**
	 * Despite its name, this handler only stores the SIM-removed notification flag and changes
	 * nothing else.
	 */
	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1121}")
	private void updateCommands(boolean isSimCardNotificationsEnabled) {
		Settings3.setValue(AntitheftSettings.simRemovedNotificationsSetting, isSimCardNotificationsEnabled);
	}

}
