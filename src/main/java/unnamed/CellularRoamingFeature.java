package unnamed;

public class CellularRoamingFeature extends DeviceAuditFeature {
	public CellularRoamingFeature() {
		super(
			AuditFeature.CELLULAR_ROAMING,
			ResourceIds.id.menu_cellular_roaming,
			ResourceIds.string.audit_cellular_roaming_menu_header,
			ResourceIds.string.audit_cellular_roaming_detail_header,
			ResourceIds.string.audit_cellular_roaming_recommendation,
			ResourceIds.string.audit_cellular_roaming_recommendation_action,
			ResourceIds.string.audit_cellular_roaming_resolve_button,
			ResourceIds.string.audit_cellular_roaming_notification_ticker,
			ResourceIds.string.audit_cellular_roaming_notification_header,
			ResourceIds.string.audit_cellular_roaming_notification_detail,
			ResourceIds.string.audit_cellular_roaming_enabled);
	}

	@Override
	public void performAction() {
		// Opens the same data roaming settings as DataRoamingFeature.
		SettingsNavigator.openDataRoamingSettings();
	}

	@Override
	public boolean isAvailable() {
		// Also requires the first flag in FeatureFlags2 on top of the base availability check.
		return super.isAvailable() && FeatureFlags2.isFirstFlagSet();
	}
}
