/*
 * Posts and withdraws notifications for audit features that report a restriction. A fixed table
 * maps each feature to a notification id, priority, severity and visibility flag.
 * updateNotifications posts only while both the server active value and the parent module's active
 * value are true, and cancels everything otherwise. postAuditNotifications also needs a
 * configuration flag, and for each feature whose handler reports a change, it shows or hides that
 * feature's notification depending on whether it restricts. onBaseEvent subscribes to the needed
 * events before the first update.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.Collection;
import java.util.HashMap;

/**
 * Controller for audit notifications
 */
public class AuditNotificationsController extends NotificationShortcuts {
	/**
	 * Fetched through the command bus on first use, then cached for the life of the controller.
	 */
	private Collection<AuditFeature> features;

	private Class<? extends BasePage> parentPageClass;
	private Class<? extends BasePage> pageControllerClass;


	/**
	 * Event key whose boolean value gates notifications together with ServerSettings.ACTIVE_KEY.
	 */
	private final DefaultKey<Boolean> moduleActiveEvent;

	private final HashMap<AuditFeature, NotificationParams> notificationParams;

	public AuditNotificationsController(DefaultKey<Boolean> parentModuleActiveChangedEvent, Class<? extends BasePage> parentPage, Class<? extends BasePage> pageController) {
		this.parentPageClass = parentPage;
		this.pageControllerClass = pageController;
		this.moduleActiveEvent = parentModuleActiveChangedEvent;
		// Every feature in the configured set needs an entry here, because the code below
		// dereferences the looked-up params. DEVICE_IS_ROOTED is the only entry given
		// SECURITY_RISK severity; the others default to ATTENTION.
		notificationParams = new HashMap<AuditFeature, NotificationParams>();
		notificationParams.put(AuditFeature.WIFI_CONNECTION, new NotificationParams(40, 160));
		notificationParams.put(AuditFeature.GPS, new NotificationParams(48, 164));
		notificationParams.put(AuditFeature.LOCATION_SERVICES, new NotificationParams(49, 162));
		notificationParams.put(AuditFeature.MEMORY, new NotificationParams(41, 210));
		notificationParams.put(AuditFeature.DATA_ROAMING, new NotificationParams(42, 170));
		notificationParams.put(AuditFeature.UNKNOWN_SOURCES, new NotificationParams(44, 190));
		notificationParams.put(AuditFeature.DEBUG_MODE, new NotificationParams(45, 200));
		notificationParams.put(AuditFeature.NFC, new NotificationParams(46, 205));
		notificationParams.put(AuditFeature.ENCRYPTION, new NotificationParams(47, 155));
		notificationParams.put(AuditFeature.CELLULAR_ROAMING, new NotificationParams(43, 180));
		notificationParams.put(AuditFeature.DEVICE_IS_ROOTED, new NotificationParams(53, 45, NotificationController.NotificationSeverity.SECURITY_RISK));
	}

	@Override
	@Handler(declaredIn = ServerSettings.class, key = "${284}")
	public void onBaseEvent() {
		// Subscribes to the audit, server-active and module-active events so later changes reach
		// this controller's handlers, then syncs once.
		CommandBus.subscribe(this, NetworkSettings.AUDIT_EVENTS, ServerSettings.ACTIVE_KEY, moduleActiveEvent);
		updateNotifications();
	}


	@Handler(declaredIn = NetworkSettings.class, key = "${761}")
	public void updateNotifications() {
		// booleanValue unboxes, so both values must be non-null.
		if (CommandBus.getValue(ServerSettings.ACTIVE_KEY).booleanValue() && CommandBus.getValue(moduleActiveEvent).booleanValue()) {
			postAuditNotifications();
		} else {
			cancelNotifications();
		}
	}

	@Handler(declaredIn = EventKeys.class, key = "REFRESH_DEVICE_AUDIT_NOTIFICATIONS")
	public void postAuditNotifications() {
		if (CommandBus.execute(ConfigSettings.FLAG_KEY_2).getResult()) {
			for (AuditFeature feature : getFeatures()) {
				FeatureModule featureHandler = feature.getHandler();
				// Features whose handler reports no change keep their current notification
				// untouched.
				if (featureHandler.isChanged()) {
					NotificationParams notificationParams = this.notificationParams.get(feature);
					if (featureHandler.isRestricting()) {
						DeviceAuditNotification auditNotification = new DeviceAuditNotification(parentPageClass, pageControllerClass, notificationParams.priority, notificationParams.notificationType);
						auditNotification.setFeature(feature);
						showNotification(auditNotification, notificationParams);
					} else {
						hideNotification(notificationParams);
					}
				}
			}
		} else {
			cancelNotifications();
		}
	}

	private void cancelFeatureNotification(AuditFeature feature, NotificationParams notificationParams) {
		// Records a statistic only for these two features; the others record nothing.
		if (feature == AuditFeature.WIFI_CONNECTION) {
			StatisticsRecorder.recordStatistic(501);
		} else if (feature == AuditFeature.CELLULAR_ROAMING) {
			StatisticsRecorder.recordStatistic(500);
		}
	}

	@Handler(declaredIn = NetworkSettings.class, key = "${954}")
	public void cancelNotifications() {
		// Hides every configured feature's notification and clears each visible flag.
		for (AuditFeature feature : getFeatures()) {
			NotificationParams notificationParams = this.notificationParams.get(feature);
			hideNotification(notificationParams);
		}
	}

	private Collection<AuditFeature> getFeatures() {
		if (features == null) {
			features = CommandBus.execute(ConfigSettings.SET_KEY).getResult();
		}
		return features;
	}

	private void hideNotification(NotificationParams notification) {
		// Clearing the flag makes the next showNotification count as a first show again.
		notification.setVisible(false);
		super.showOfType(notification.notificationId);
	}

	private void showNotification(DeviceAuditNotification auditNotification, NotificationParams notification) {
		// The visible flag separates a first show from a repeat, so a feature that stays
		// restricted across updates records its statistic only once.
		if (!notification.isVisible()) {
			// record statistics only when the notification is first shown
			cancelFeatureNotification(auditNotification.getFeature(), notification);
		}

		notification.setVisible(true);
		super.showForController(auditNotification, notification.notificationId);
	}

	/**
	 * Per-feature notification settings, plus the visible flag the controller keeps in step with
	 * what it has shown.
	 */
	class NotificationParams {
		private int notificationId;
		private int priority;
		private NotificationController.NotificationSeverity notificationType;
		private boolean visible;

		/**
		 * This two-argument form defaults the severity to ATTENTION.
		 */
		public NotificationParams(int notificationId, int priority) {
			this.notificationId = notificationId;
			this.priority = priority;
			this.notificationType = NotificationController.NotificationSeverity.ATTENTION;
			this.visible = false;
		}

		public NotificationParams(int notificationId, int priority, NotificationController.NotificationSeverity notificationType) {
			this.notificationId = notificationId;
			this.priority = priority;
			this.notificationType = notificationType;
			this.visible = false;
		}

		public boolean isVisible() {
			return visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}
	}
}
