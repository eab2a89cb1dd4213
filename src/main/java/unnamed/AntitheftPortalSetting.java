/*
 * Keeps the portal-active and portal-associated anti-theft settings and mirrors portal-active onto
 * GeneralSettingKeys.smsCommandsEnabled through CommandBus.update. onStart pushes the stored value
 * once, and setPortalEnabled pushes every later change, so the two stay in step. Deactivation,
 * whether direct or from a portal settings-change event, broadcasts DEACTIVATE, then clears
 * association and disables the portal.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class AntitheftPortalSetting extends AbstractHandlerOwner {

	@Override
	public void onStart() {
		super.onStart();
		updateAntitheftState(isPortalEnabled());
	}

	private void updateAntitheftState(boolean active) {
		CommandBus.update(GeneralSettingKeys.smsCommandsEnabled, active);
	}

	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1124}")
	public boolean isPortalEnabled() {
		return Settings3.getValue(AntitheftSettings.portalActiveSetting);
	}
	
	@Handler(declaredIn = GeneralSettingKeys.class, key = "${326}")
	public void onAssociationChanged(AssociationType associationType) {
		// Only an ANTITHEFT association sets the flag; other types leave it unchanged, and nothing
		// here sets it false except onDeactivated.
		if (AssociationType.ANTITHEFT.equals(associationType)) {
			Settings3.setValue(AntitheftSettings.portalAssociatedSetting, true);
		}
	}
	
	@Handler(declaredIn = GeneralSettingKeys.class, key = "${328}")
	public void onDeactivated() {
		CommandBus.send(EventTypes.DEACTIVATE);
		Settings3.setValue(AntitheftSettings.portalAssociatedSetting, false);
		setPortalEnabled(false);
	}	

	/**
	 * Returns the associated flag, not the portal-active flag.
	 */
	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1129}")
	public boolean isAntitheftEnabled() {
		return Settings3.getValue(AntitheftSettings.portalAssociatedSetting);
	}
	
	@Handler(declaredIn = AntiTheftSettingKeys.class, key = "${1123}")
	public void setPortalEnabled(boolean activate) {
		Settings3.setValue(AntitheftSettings.portalActiveSetting, activate);
		updateAntitheftState(activate);
	}
	
	@Handler(declaredIn = PortalEvents.class, key = "${1183}")
	public void onSettingsChanged() {
		// A portal settings change is handled exactly like a deactivation.
		onDeactivated();
	}

}
