/*
 * Handles broadcast intents sent by notification actions. Accept, decline and click actions
 * rebuild the notification key from the NOTIFICATION_ID bundle extra and cancel the notification
 * along with its parcelled action. The deleted action reads the same extras but dismisses instead
 * of cancelling. Other actions are ignored, and any exception raised while handling is logged
 * under the error zone instead of propagating.
 */
package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;
import com.quanorix.commongui.gui.common.notifications.NotificationAction;

public class NotificationActionReceiver implements BroadcastHandler, BroadcastCallback {

    @Override
    public void onReceive(CoreReceiver sender, Intent intent, String action) {
        try {
            NotificationKey notificationId;
            NotificationAction notificationAction;
            // The checks use intent.getAction() rather than the action parameter. A null action
            // throws here and ends up in the catch block.
            if (intent.getAction().equals("com.quanorix.ems2.action.NOTIFICATION_ACTION_ACCEPT_BUTTON_CODE")
                || intent.getAction().equals("com.quanorix.ems2.action.NOTIFICATION_ACTION_DECLINE_BUTTON_CODE")
                || intent.getAction().equals("com.quanorix.ems2.action.NOTIFICATION_CLICKED")) {

                notificationId = new NotificationKey(intent.getBundleExtra("NOTIFICATION_ID"));
                notificationAction = (NotificationAction) intent.getParcelableExtra("com.quanorix.core.NOTIFICATION_ACTION");

                NotificationManager2.getInstance().cancelWithAction(notificationId, notificationAction);
            }
            // This is a separate if, not an else. The action strings differ, so at most one of the
            // two branches runs per intent.
            if (intent.getAction().equals("com.quanorix.ems2.action.NOTIFICATION_DELETED")) {

                notificationId = new NotificationKey(intent.getBundleExtra("NOTIFICATION_ID"));
                notificationAction = (NotificationAction) intent.getParcelableExtra("com.quanorix.core.NOTIFICATION_ACTION");

                NotificationManager2.getInstance().dismiss(notificationId, notificationAction);
            }
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[] {
                    "${620}", e });
        }
    }
}
