/*
 * Audit feature for cellular roaming. It counts as available only when the base command bus check
 * and FeatureFlags2's first flag both hold, and resolving it opens the data roaming settings.
 */
package unnamed;

import com.quanorix.ems.R;

public class CellularRoamingFeature extends DeviceAuditFeature {
	public CellularRoamingFeature() {
		super(
			AuditFeature.CELLULAR_ROAMING,
			R.id.menu_cellular_roaming,
			R.string.audit_cellular_roaming_menu_header,
			R.string.audit_cellular_roaming_detail_header,
			R.string.audit_cellular_roaming_recommendation,
			R.string.audit_cellular_roaming_recommendation_action,
			R.string.audit_cellular_roaming_resolve_button,
			R.string.audit_cellular_roaming_notification_ticker,
			R.string.audit_cellular_roaming_notification_header,
			R.string.audit_cellular_roaming_notification_detail,
			R.string.audit_cellular_roaming_enabled);
	}

	@Override
	public void performAction() {
		SettingsNavigator.openDataRoamingSettings();
	}

	@Override
	public boolean isAvailable() {
		// Both conditions must be true, and the flag is read only when the base check passes.
		return super.isAvailable() && FeatureFlags2.isFirstFlagSet();
	}
}
