package unnamed;

public class DataRoamingFeature extends DeviceAuditFeature {

	public DataRoamingFeature() {
		// Recommendation action id is 0, so the page shows no recommendation action for this
		// feature.
		super(
			AuditFeature.DATA_ROAMING,
			ResourceIds.id.menu_data_roaming,
			ResourceIds.string.audit_data_roaming_menu_header,
			ResourceIds.string.audit_data_roaming_detail_header,
			ResourceIds.string.audit_data_roaming_recommendation,
			0,
			ResourceIds.string.audit_data_roaming_resolve_button,
			ResourceIds.string.audit_data_roaming_notification_ticker,
			ResourceIds.string.audit_data_roaming_notification_header,
			ResourceIds.string.audit_data_roaming_notification_detail,
			ResourceIds.string.audit_data_roaming_enabled);
	}

	@Override
	public boolean isAvailable() {
		// Also requires the third flag in FeatureFlags2.
		return super.isAvailable() && FeatureFlags2.isThirdFlagSet();
	}

	@Override
	public void performAction() {
		SettingsNavigator.openDataRoamingSettings();
	}
}
