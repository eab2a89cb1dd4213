/*
 * Base for handlers that post and remove notifications through the NotificationManager2 singleton.
 * Every show, add and remove ends in addNotification or removeNotification. Each of those first
 * updates the manager, then sends NOTIFICATION_VISIBILITY_CHANGED with a pair of the key and true
 * or false. The OfType variants wrap an int type id in a NotificationKey, and showNotification
 * creates the controller from a class only when showing.
 */
package unnamed;

import android.util.Pair;

import com.quanorix.commontools.core.commands.Handler;

public abstract class NotificationControllerBase extends BaseCommandHandler {

    /**
     * Every post and cancel reaches the manager through this getter.
     */
    protected NotificationManager2 getNotificationManager() {
        return NotificationManager2.getInstance();
    }

    /**
     * Does nothing in this class. It handles the same ExtendedEventTypes key that
     * ExternalIntentHandler.hideNotifications listens on.
     */
    @Handler(declaredIn = ExtendedEventTypes.class, key = "${286}")
    public void onReset() {

    }

    public void showNotification(int notificationGroupId, Class<?> notificationController, NotificationKey notificationId, boolean show) {
        if (show) {
            // A controller instance is created only for showing; hiding needs just the group and
            // the key.
            addNotification(notificationGroupId, ObjectFactory.createInstance(NotificationController.class, notificationController), notificationId);
        } else {
            removeNotification(notificationGroupId, notificationId);
        }
    }

    public void showNotificationOfType(int notificationGroupId, Class<?> notificationController, int notificationTypeId, boolean show) {
        showNotification(notificationGroupId, notificationController, new NotificationKey(notificationTypeId), show);
    }

    public void addNotification(int notificationGroupId, NotificationController notificationController, NotificationKey notificationId) {
        getNotificationManager().postNotification(notificationGroupId, notificationController, notificationId);
        // The event is sent after posting, so listeners observe a manager that is already updated.
        CommandBus.send(ExtendedEventTypes.NOTIFICATION_VISIBILITY_CHANGED, Pair.create(notificationId, true));
    }

    public void addNotificationOfType(int notificationGroupId, NotificationController notificationController, int notificationTypeId) {
        addNotification(notificationGroupId, notificationController, new NotificationKey(notificationTypeId));
    }

    public void removeNotification(int notificationGroupId, NotificationKey notificationId) {
        getNotificationManager().cancel(notificationGroupId, notificationId);
        // As with adding, the cancel happens before the false visibility event is sent.
        CommandBus.send(ExtendedEventTypes.NOTIFICATION_VISIBILITY_CHANGED, Pair.create(notificationId, false));
    }

    public void removeNotificationOfType(int notificationGroupId, int notificationTypeId) {
        removeNotification(notificationGroupId, new NotificationKey(notificationTypeId));
    }
}
