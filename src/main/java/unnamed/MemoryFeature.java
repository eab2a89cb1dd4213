/*
 * Audit feature for memory. Its detail text reports total and free memory from a MemoryStatus, and
 * its resolve action opens the application settings.
 */
package unnamed;

import com.quanorix.ems.R;

public class MemoryFeature extends DeviceAuditFeature {
	public MemoryFeature() {
		super(
			AuditFeature.MEMORY,
			R.id.menu_memory,
			R.string.audit_memory_menu_header,
			R.string.audit_memory_detail_header,
			R.string.audit_memory_recommendation,
			R.string.audit_memory_recommendation_action,
			R.string.audit_memory_resolve_button,
			R.string.audit_memory_notification_ticker,
			R.string.audit_memory_notification_header,
			R.string.audit_memory_notification_detail,
			R.string.audit_memory_enabled);
	}

	@Override
	public String getStatusText(Restriction status) {
		String result = null;
		// A status that is not a MemoryStatus, including null, yields null, so the detail page
		// shows no detail line.
		if (status instanceof MemoryStatus) {
			MemoryStatus auditStatus = (MemoryStatus) status;
			FileSize dataSize = new FileSize(auditStatus.getTotalMemory());
			result = String.format(ResourceText.getString(R.string.audit_memory_total) + "\n", SizeTextFormatter.formatDataSize(dataSize));
			dataSize = new FileSize(auditStatus.getFreeMemory());
			// The free percentage is truncated by the int cast, so 37.9 becomes 37, before it is
			// formatted as a string. The total line ends with a newline, so the free memory text
			// appears below it.
			result += String.format(ResourceText.getString(R.string.audit_memory_free), SizeTextFormatter.formatDataSize(dataSize), String.valueOf((int) auditStatus.getFreePercent()));
		}
		return result;
	}

	@Override
	public void performAction() {
		SettingsNavigator.openApplicationSettings();
	}
}
