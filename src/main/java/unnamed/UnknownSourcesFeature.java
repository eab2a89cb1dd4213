/*
 * Audit feature for installing apps from unknown sources. Resolving it opens the security settings
 * screen, while status, availability and activation come from DeviceAuditFeature's command bus
 * calls.
 */
package unnamed;

import com.quanorix.ems.R;

public class UnknownSourcesFeature extends DeviceAuditFeature {

	public UnknownSourcesFeature() {
		super(
			AuditFeature.UNKNOWN_SOURCES,
			R.id.menu_unknown_sources,
			R.string.audit_unknown_sources_menu_header,
			R.string.audit_unknown_sources_detail_header,
			R.string.audit_unknown_sources_recommendation,
			R.string.audit_unknown_sources_recommendation_action,
			R.string.audit_unknown_sources_resolve_button,
			R.string.audit_unknown_sources_notification_ticker,
			R.string.audit_unknown_sources_notification_header,
			R.string.audit_unknown_sources_notification_detail,
			R.string.audit_unknown_sources_enabled);
	}

	@Override
	public void performAction() {
		SettingsNavigator.openSecuritySettings();
	}
}
