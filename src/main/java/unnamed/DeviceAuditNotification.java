package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;

/**
 * Notification of one device audit finding. Its texts come from the feature's audit entry, and it
 * opens the audit page below its parent page.
 */
public class DeviceAuditNotification extends NotificationController {

	private final Class<? extends BasePage> parentPageClass;
	private final Class<? extends BasePage> pageControllerClass;
	private final int priority;
	private final NotificationSeverity severity;
	private AuditFeature feature;

	public DeviceAuditNotification(Class<? extends BasePage> parentPageClass, Class<? extends BasePage> pageControllerClass,
			int priority, NotificationSeverity severity) {
		this.parentPageClass = parentPageClass;
		this.pageControllerClass = pageControllerClass;
		this.priority = priority;
		this.severity = severity;
	}

	public void setFeature(AuditFeature feature) {
		this.feature = feature;
	}

	public AuditFeature getFeature() {
		return feature;
	}

	@Override
	protected NotificationData buildData() {
		DeviceAuditFeature entry = AuditFeatureRegistry.getInstance().findEntryByFeature(feature);
		return new NotificationData(entry.getNotificationTickerResId(), entry.getNotificationHeaderResId(),
				entry.getNotificationDetailResId());
	}

	@Override
	public int getPriority() {
		return priority;
	}

	@Override
	public NotificationSeverity getSeverity() {
		return severity;
	}

	@Override
	public GuiModuleNavigationPath getNavigationPath() {
		return GuiModuleNavigationPath.create(parentPageClass, pageControllerClass);
	}
}
