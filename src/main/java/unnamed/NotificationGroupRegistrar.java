/*
 * Configures the NotificationManager2 singleton on construction. An aggregate factory collapses a
 * group of queued notifications into one summary. A listener republishes the notification center
 * list on update and on empty, and executes an audit refresh on clear. A group with two or more
 * non-information notifications becomes a SecurityRiskNotification if any of them is a security
 * risk, and an AttentionNotification otherwise. The published list holds only enabled,
 * non-information controllers from queue 1.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;

import unnamed.NotificationQueueManager.QueuedNotificationInfo;

public class NotificationGroupRegistrar {

    /**
     * Creating an instance is all it takes to install both the factory and the listener.
     */
    public NotificationGroupRegistrar() {
        registerGroupProvider();
        registerGroupActions();
    }

    protected void registerGroupProvider() {
        NotificationManager2.getInstance().setAggregateFactory(new NotificationManager2.AggregateFactory() {
            @Override
            public NotificationQueueManager.QueuedNotificationInfo aggregate(int notificationGroupId, PriorityQueue<NotificationQueueManager.QueuedNotificationInfo> notifications) {
                return buildGroupNotification(notificationGroupId, notifications);
            }
        });
    }

    protected void registerGroupActions() {
        NotificationManager2.getInstance().setListener(new NotificationManager2.Listener() {

            @Override
            public void onUpdate() {
                // set notification center items.
                CommandBus.post((BaseKey) Settings2.NOTIFICATIONS, (Object) collectActionableNotifications());
            }

            @Override
            public void onClear() {
                CommandBus.execute(EventKeys.refreshAuditEvent);
            }

            @Override
            public void onEmpty() {
                CommandBus.post((BaseKey) Settings2.NOTIFICATIONS, (Object) collectActionableNotifications());
            }
        });
    }

    /**
     * Returns null, meaning no summary, unless more than one non-information item is in the group.
     * Example: ATTENTION, INFORMATION and SECURITY_RISK count 2 with a risk, giving a
     * SecurityRiskNotification. A lone ATTENTION counts 1 and gives null. The summary is queued
     * with 255 and a null second argument.
     */
    private QueuedNotificationInfo buildGroupNotification(int notificationGroupId, PriorityQueue<QueuedNotificationInfo> notifications) {
        QueuedNotificationInfo result = null;

        int issuesCount = 0;
        boolean atLeastOneRisk = false;
        for (QueuedNotificationInfo notifInfo : notifications) {
            NotificationController.NotificationSeverity type = notifInfo.getController().getSeverity();
            if (type != NotificationController.NotificationSeverity.INFORMATION) {
                issuesCount++;
                if (type == NotificationController.NotificationSeverity.SECURITY_RISK) {
                    atLeastOneRisk = true;
                }
            }

        }
        if (issuesCount > 1) {
            ManagedPage notification = atLeastOneRisk ? new SecurityRiskNotification() : new AttentionNotification();
            result = new QueuedNotificationInfo(notification, null, 255);
        }

        return result;
    }

    /**
     * Reads queue 1 only. Summaries return false from isEnabled, so they never appear in this
     * list.
     */
    private List<NotificationController> collectActionableNotifications() {
        List<NotificationController> result = new LinkedList<NotificationController>();

        PriorityQueue<QueuedNotificationInfo> notifications = NotificationManager2.getInstance().getQueue(1);
        for (QueuedNotificationInfo notifInfo : notifications) {
            if (notifInfo.getController().getSeverity() != NotificationController.NotificationSeverity.INFORMATION &&
                    notifInfo.getController().isEnabled()) {
                result.add(notifInfo.getController());
            }
        }

        return result;
    }

}
