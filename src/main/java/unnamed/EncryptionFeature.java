package unnamed;

public class EncryptionFeature extends DeviceAuditFeature {

	public EncryptionFeature() {
		super(
			AuditFeature.ENCRYPTION,
			ResourceIds.id.menu_encryption,
			ResourceIds.string.audit_encryption_menu_header,
			ResourceIds.string.audit_encryption_detail_header,
			ResourceIds.string.audit_encryption_recommendation,
			ResourceIds.string.audit_encryption_recommendation_action,
			ResourceIds.string.audit_encryption_resolve_button,
			ResourceIds.string.audit_encryption_notification_ticker,
			ResourceIds.string.audit_encryption_notification_header,
			ResourceIds.string.audit_encryption_notification_detail,
			ResourceIds.string.audit_encryption_enabled);
	}

	@Override
	public void performAction() {
		// Opens security settings directly.
		SettingsNavigator.openDirectSecuritySettings();
	}
}
