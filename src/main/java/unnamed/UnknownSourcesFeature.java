package unnamed;

/**
 * Resolving opens security settings.
 */
public class UnknownSourcesFeature extends DeviceAuditFeature {

	public UnknownSourcesFeature() {
		super(
			AuditFeature.UNKNOWN_SOURCES,
			ResourceIds.id.menu_unknown_sources,
			ResourceIds.string.audit_unknown_sources_menu_header,
			ResourceIds.string.audit_unknown_sources_detail_header,
			ResourceIds.string.audit_unknown_sources_recommendation,
			ResourceIds.string.audit_unknown_sources_recommendation_action,
			ResourceIds.string.audit_unknown_sources_resolve_button,
			ResourceIds.string.audit_unknown_sources_notification_ticker,
			ResourceIds.string.audit_unknown_sources_notification_header,
			ResourceIds.string.audit_unknown_sources_notification_detail,
			ResourceIds.string.audit_unknown_sources_enabled);
	}

	@Override
	public void performAction() {
		// Opens security settings.
		SettingsNavigator.openSecuritySettings();
	}
}
