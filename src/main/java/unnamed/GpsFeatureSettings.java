package unnamed;

import com.quanorix.ems.R;

/**
 * GPS audit entry. Resolving opens the location settings.
 */
public class GpsFeatureSettings extends DeviceAuditFeature {

	public GpsFeatureSettings() {
		super(
			AuditFeature.GPS,
			R.id.menu_gps,
			R.string.audit_gps_menu_header,
			R.string.audit_gps_detail_header,
			R.string.audit_gps_recommendation,
			R.string.audit_gps_recommendation_action,
			R.string.audit_gps_resolve_button,
			R.string.audit_gps_notification_ticker,
			R.string.audit_gps_notification_header,
			R.string.audit_gps_notification_detail,
			R.string.audit_gps_enabled);
	}

	@Override
	public void performAction() {
		SettingsNavigator.openLocationSettings();
	}
}
