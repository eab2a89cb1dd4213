/*
 * Audit feature for a rooted device. When restricted, it raises the stronger SECURITY_RISK
 * severity, and it has no resolve button.
 */
package unnamed;

import com.quanorix.ems.R;

public class DeviceRootedFeature extends DeviceAuditFeature {

	public DeviceRootedFeature() {
		// A resolve button id of 0 makes getResolveButtonText return null, so the detail page
		// shows no button; performAction stays the empty base version.
		super(
			AuditFeature.DEVICE_IS_ROOTED,
			R.id.menu_device_rooted,
			R.string.audit_device_rooted_menu_header,
			R.string.audit_device_rooted_detail_header,
			R.string.audit_device_rooted_recommendation,
			R.string.audit_device_rooted_recommendation_action,
			0,
			R.string.audit_device_rooted_notification_ticker,
			R.string.audit_device_rooted_notification_header,
			R.string.audit_device_rooted_notification_detail,
			R.string.audit_device_rooted_enabled);
	}

	@Override
	public Severity getItemStatus() {
		return getAuditStatus().isRestricted() ? Severity.SECURITY_RISK : Severity.NORMAL;
	}
}
