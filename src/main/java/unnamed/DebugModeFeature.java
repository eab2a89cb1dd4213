/*
 * Audit feature for debug mode whose resolve action opens the development settings screen; all
 * other behaviour comes from DeviceAuditFeature.
 */
package unnamed;

import com.quanorix.ems.R;

public class DebugModeFeature extends DeviceAuditFeature {
	public DebugModeFeature() {
		// Arguments follow DeviceAuditFeature's eleven-parameter order, ending with the
		// enabled-status text.
		super(
			AuditFeature.DEBUG_MODE,
			R.id.menu_debug_mode,
			R.string.audit_debug_mode_menu_header,
			R.string.audit_debug_mode_detail_header,
			R.string.audit_debug_mode_recommendation,
			R.string.audit_debug_mode_recommendation_action,
			R.string.audit_debug_mode_resolve_button,
			R.string.audit_debug_mode_notification_ticker,
			R.string.audit_debug_mode_notification_header,
			R.string.audit_debug_mode_notification_detail,
			R.string.audit_debug_mode_enabled);
	}

	@Override
	public void performAction() {
		SettingsNavigator.openDevelopmentSettings();
	}
}
