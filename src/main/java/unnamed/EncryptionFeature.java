/*
 * Audit feature for device encryption whose resolve action calls
 * SettingsNavigator.openDirectSecuritySettings; status, availability and severity come from
 * DeviceAuditFeature.
 */
package unnamed;

import com.quanorix.ems.R;

public class EncryptionFeature extends DeviceAuditFeature {

	public EncryptionFeature() {
		super(
			AuditFeature.ENCRYPTION,
			R.id.menu_encryption,
			R.string.audit_encryption_menu_header,
			R.string.audit_encryption_detail_header,
			R.string.audit_encryption_recommendation,
			R.string.audit_encryption_recommendation_action,
			R.string.audit_encryption_resolve_button,
			R.string.audit_encryption_notification_ticker,
			R.string.audit_encryption_notification_header,
			R.string.audit_encryption_notification_detail,
			R.string.audit_encryption_enabled);
	}

	@Override
	public void performAction() {
		SettingsNavigator.openDirectSecuritySettings();
	}
}
