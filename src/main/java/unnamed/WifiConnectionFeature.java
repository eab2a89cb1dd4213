package unnamed;

/**
 * Resolving opens Wi-Fi settings.
 */
public class WifiConnectionFeature extends DeviceAuditFeature {
	public WifiConnectionFeature() {
		super(
			AuditFeature.WIFI_CONNECTION,
			ResourceIds.id.menu_wifi_connection,
			ResourceIds.string.audit_wifi_connection_menu_header,
			ResourceIds.string.audit_wifi_connection_detail_header,
			ResourceIds.string.audit_wifi_connection_recommendation,
			ResourceIds.string.audit_wifi_connection_recommendation_action,
			ResourceIds.string.audit_wifi_connection_resolve_button,
			ResourceIds.string.audit_wifi_connection_notification_ticker,
			ResourceIds.string.audit_wifi_connection_notification_header,
			ResourceIds.string.audit_wifi_connection_notification_detail,
			ResourceIds.string.audit_wifi_connection_enabled);
	}

	@Override
	public void performAction() {
		// Opens Wi-Fi settings.
		SettingsNavigator.openWifiSettings();
	}
}
