package unnamed;

/**
 * Resolving opens development settings. Status and texts come from the base class.
 */
public class DebugModeFeature extends DeviceAuditFeature {
	public DebugModeFeature() {
		super(
			AuditFeature.DEBUG_MODE,
			ResourceIds.id.menu_debug_mode,
			ResourceIds.string.audit_debug_mode_menu_header,
			ResourceIds.string.audit_debug_mode_detail_header,
			ResourceIds.string.audit_debug_mode_recommendation,
			ResourceIds.string.audit_debug_mode_recommendation_action,
			ResourceIds.string.audit_debug_mode_resolve_button,
			ResourceIds.string.audit_debug_mode_notification_ticker,
			ResourceIds.string.audit_debug_mode_notification_header,
			ResourceIds.string.audit_debug_mode_notification_detail,
			ResourceIds.string.audit_debug_mode_enabled);
	}

	@Override
	public void performAction() {
		SettingsNavigator.openDevelopmentSettings();
	}
}
