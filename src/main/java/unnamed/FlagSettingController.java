/*
 * Posts FLAG_STATUS_CHANGED with the stored flag value on start, on each change to the flag or
 * language setting, on license type changes and when the flag is set.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Handles state of whether use flag feature or not.
 */
public class FlagSettingController extends AbstractHandlerOwner implements SettingListener {

	@Override
	public void onStart() {
		Settings3.addListener(SettingKeys.FLAG_ENABLED, this);
		// Also listens to the language setting, so a language change republishes the flag.
		Settings3.addListener(PrefKeys.LANGUAGE, this);
		notifyStatus();
	}

	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${665}")
	public Boolean getEnabledFlag() {
		return Settings3.getValue(SettingKeys.FLAG_ENABLED);
	}

	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${666}")
	public void setEnabledFlag(Boolean enabled) {
		Settings3.setValue(SettingKeys.FLAG_ENABLED, enabled);
		notifyStatus();
	}

	@Override
	public void onLicenseTypeChanged(LicenseCategory licenseType) {
		super.onLicenseTypeChanged(licenseType);
		notifyStatus();
	}

	private void notifyStatus() {
		EventDispatcher.postEvent(LockActions.FLAG_STATUS_CHANGED, getEnabledFlag());
	}

	@Override
	public void onSettingChanged(SettingKey<?> key, Object previousValue,
			ListChangeType changeType) {

		if (key == PrefKeys.LANGUAGE) {
			// A language change first posts false and then the stored value, so listeners see the
			// flag reset before they see its current state.
			EventDispatcher.postEvent(LockActions.FLAG_STATUS_CHANGED, false);
		}

		notifyStatus();
	}
}
