/*
 * Audit feature for data roaming. It is shown only when the base availability and FeatureFlags2's
 * third flag both hold, and resolving it opens the data roaming settings.
 */
package unnamed;

import com.quanorix.ems.R;

public class DataRoamingFeature extends DeviceAuditFeature {

	public DataRoamingFeature() {
		// Passes 0 as the recommendation action id, so the detail page shows no recommendation
		// action text for this feature.
		super(
			AuditFeature.DATA_ROAMING,
			R.id.menu_data_roaming,
			R.string.audit_data_roaming_menu_header,
			R.string.audit_data_roaming_detail_header,
			R.string.audit_data_roaming_recommendation,
			0,
			R.string.audit_data_roaming_resolve_button,
			R.string.audit_data_roaming_notification_ticker,
			R.string.audit_data_roaming_notification_header,
			R.string.audit_data_roaming_notification_detail,
			R.string.audit_data_roaming_enabled);
	}

	@Override
	public boolean isAvailable() {
		return super.isAvailable() && FeatureFlags2.isThirdFlagSet();
	}

	@Override
	public void performAction() {
		SettingsNavigator.openDataRoamingSettings();
	}
}
