/*
 * Fixes the group id at 1 for the base-class add, show/hide and remove calls. showOfType removes
 * the notification of the given type from group 1.
 */
package unnamed;

/**
 * Shortcuts for posting and removing notifications of group 1.
 *
 */
public class NotificationShortcuts extends NotificationControllerBase {

    public void showForController(NotificationController notificationController, int notificationTypeId) {
        addNotificationOfType(1, notificationController, notificationTypeId);
    }

    public void showForClass(Class<?> notificationController, int notificationTypeId, boolean show) {
        showNotificationOfType(
            1,
            notificationController,
            notificationTypeId,
            show);
    }

    public void showOfType(int notificationTypeId) {
        removeNotificationOfType(
            1,
            notificationTypeId);
    }
}
