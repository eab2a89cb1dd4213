package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Handles state of whether use flag feature or not.
 */
public class FlagSettingController extends BaseController implements SettingListener {

	@Override
	public void onStart() {
		SettingsStore.addListener(SettingKeys.FLAG_ENABLED, this);
		SettingsStore.addListener(SettingKeys.LANGUAGE, this);
		notifyStatus();
	}

	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${665}")
	public Boolean getEnabledFlag() {
		return SettingsStore.getValue(SettingKeys.FLAG_ENABLED);
	}

	@Handler(declaredIn = BaseScanPropertyGroup.class, key = "${666}")
	public void setEnabledFlag(Boolean enabled) {
		SettingsStore.setValue(SettingKeys.FLAG_ENABLED, enabled);
		notifyStatus();
	}

	@Override
	public void onLicenseTypeChanged(LicenseType licenseType) {
		super.onLicenseTypeChanged(licenseType);
		notifyStatus();
	}

	private void notifyStatus() {
		EventDispatcher.postEvent(LockActions.FLAG_STATUS_CHANGED, getEnabledFlag());
	}

	@Override
	public void onSettingChanged(SettingKey<?> key, Object previousValue,
			SettingChangeType changeType) {

		if (key == SettingKeys.LANGUAGE) {
			EventDispatcher.postEvent(LockActions.FLAG_STATUS_CHANGED, false);
		}

		notifyStatus();
	}
}
