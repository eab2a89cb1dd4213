package unnamed;

import com.quanorix.ems.R;

/**
 * Location services audit entry. Resolving opens the location settings.
 */
public class LocationFeatureSettings extends DeviceAuditFeature {

	public LocationFeatureSettings() {
		super(
			AuditFeature.LOCATION_SERVICES,
			R.id.menu_location_services,
			R.string.audit_location_services_menu_header,
			R.string.audit_location_services_detail_header,
			R.string.audit_location_services_recommendation,
			R.string.audit_location_services_recommendation_action,
			R.string.audit_location_services_resolve_button,
			R.string.audit_location_services_notification_ticker,
			R.string.audit_location_services_notification_header,
			R.string.audit_location_services_notification_detail,
			R.string.audit_location_services_enabled);
	}

	@Override
	public void performAction() {
		SettingsNavigator.openLocationSettings();
	}
}
