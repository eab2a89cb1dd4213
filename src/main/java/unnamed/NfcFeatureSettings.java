package unnamed;

import com.quanorix.ems.R;

/**
 * NFC audit entry. Resolving opens the NFC (wireless) settings.
 */
public class NfcFeatureSettings extends DeviceAuditFeature {

	public NfcFeatureSettings() {
		super(
			AuditFeature.NFC,
			R.id.menu_nfc,
			R.string.audit_nfc_menu_header,
			R.string.audit_nfc_detail_header,
			R.string.audit_nfc_recommendation,
			R.string.audit_nfc_recommendation_action,
			R.string.audit_nfc_resolve_button,
			R.string.audit_nfc_notification_ticker,
			R.string.audit_nfc_notification_header,
			R.string.audit_nfc_notification_detail,
			R.string.audit_nfc_enabled);
	}

	@Override
	public void performAction() {
		SettingsNavigator.openWirelessSettings();
	}
}
