/*
 * Audit feature for the Wi-Fi connection. Its resolve action opens the Wi-Fi settings, and
 * everything else, including availability through the command bus, comes from DeviceAuditFeature.
 */
package unnamed;

import com.quanorix.ems.R;

public class WifiConnectionFeature extends DeviceAuditFeature {
	public WifiConnectionFeature() {
		super(
			AuditFeature.WIFI_CONNECTION,
			R.id.menu_wifi_connection,
			R.string.audit_wifi_connection_menu_header,
			R.string.audit_wifi_connection_detail_header,
			R.string.audit_wifi_connection_recommendation,
			R.string.audit_wifi_connection_recommendation_action,
			R.string.audit_wifi_connection_resolve_button,
			R.string.audit_wifi_connection_notification_ticker,
			R.string.audit_wifi_connection_notification_header,
			R.string.audit_wifi_connection_notification_detail,
			R.string.audit_wifi_connection_enabled);
	}

	@Override
	public void performAction() {
		SettingsNavigator.openWifiSettings();
	}
}
