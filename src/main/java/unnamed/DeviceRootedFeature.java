package unnamed;

public class DeviceRootedFeature extends DeviceAuditFeature {

	public DeviceRootedFeature() {
		// Resolve button id is 0, so no resolve button is shown. performAction keeps the empty
		// default.
		super(
			AuditFeature.DEVICE_IS_ROOTED,
			ResourceIds.id.menu_device_rooted,
			ResourceIds.string.audit_device_rooted_menu_header,
			ResourceIds.string.audit_device_rooted_detail_header,
			ResourceIds.string.audit_device_rooted_recommendation,
			ResourceIds.string.audit_device_rooted_recommendation_action,
			0,
			ResourceIds.string.audit_device_rooted_notification_ticker,
			ResourceIds.string.audit_device_rooted_notification_header,
			ResourceIds.string.audit_device_rooted_notification_detail,
			ResourceIds.string.audit_device_rooted_enabled);
	}

	/**
	 * A restricted status here is a security risk rather than attention required.
	 */
	@Override
	public Severity getItemStatus() {
		return getAuditStatus().isRestricted() ? Severity.SECURITY_RISK : Severity.NORMAL;
	}
}
