/*
 * Keeps, per group id, a priority queue of pending notification entries and the one entry
 * currently shown for that group. A caller enqueues entries into a group's queue, takes the head
 * with peekTopRealNotification and records it with putRealNotification; shown entries can then be
 * found by type or by controller. Queues are created on first access, so any access by id, even a
 * read, adds an empty queue for that id. The head of each queue is the entry whose controller has
 * the lowest priority number.
 */
package unnamed;

import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Class to organize notifications. Manages queue of informations on notifications and notifications, that
 * are presently seen in status bar.
 * Grouping enables notifications, that are showed in one place, to fall into one group and be controlled
 * by it.
 */
public class NotificationQueueManager {

    /**
     * Group id to pending entries, ordered by PRIORITY_ORDER.
     */
    private Map<Integer, PriorityQueue<QueuedNotificationInfo>> queuesByGroup = new HashMap<Integer, //keys are group ids
            PriorityQueue<QueuedNotificationInfo>>();

    /**
     * Group id to the entry now shown for that group, at most one per group.
     */
    private Map<Integer, GroupedNotification> realByGroup = new HashMap<Integer, GroupedNotification>(); //keys are group ids

    /**
     * Returns the group's queue, creating and storing an empty one if absent, so callers never get
     * null; the capacity of 4 only sizes the queue initially.
     */
    public PriorityQueue<QueuedNotificationInfo> getQueue(int realNotificationId) {
        PriorityQueue<QueuedNotificationInfo> result = queuesByGroup.get(Integer.valueOf(realNotificationId));
        if (result == null) {
            result = new PriorityQueue<QueuedNotificationInfo>(4, QueuedNotificationInfo.PRIORITY_ORDER);
            queuesByGroup.put(Integer.valueOf(realNotificationId), result);
        }

        return result;
    }


    public void enqueue(int realNotificationId, QueuedNotificationInfo item) {
        PriorityQueue<QueuedNotificationInfo> queue = getQueue(realNotificationId);
        queue.add(item);
    }

    public void removeNotification(int realNotificationId, QueuedNotificationInfo item) {
        PriorityQueue<QueuedNotificationInfo> queue = getQueue(realNotificationId);
        // Removal uses the entry's equals, which QueuedNotificationInfo does not override, so only
        // the same instance is removed.
        queue.remove(item);
    }

    protected QueuedNotificationInfo findNotification(int realNotificationId, NotificationKey type) {
        QueuedNotificationInfo result = null;
        PriorityQueue<QueuedNotificationInfo> queue = getQueue(realNotificationId);
        // A PriorityQueue iterates in no priority order, so with several entries of one type the
        // match found need not be the head.
        for (QueuedNotificationInfo q : queue) {
            if (q.type.equals(type)) {
                result = q;
                break;
            }
        }
        return result;
    }

    protected List<Integer> getGroupIds() {
        // Returned as a copy, so the map can change while callers loop over the ids.
        return new ArrayList<Integer>(queuesByGroup.keySet());
    }

    protected GroupedNotification peekTopRealNotification(int realNotificationId) {
        GroupedNotification result = null;

        // Only peeks: the entry stays queued, and an empty queue gives null.
        QueuedNotificationInfo queuedInfo = getQueue(realNotificationId).peek();
        if (queuedInfo != null) {
            result = new GroupedNotification(realNotificationId, queuedInfo);
        }

        return result;
    }

    public void putRealNotification(int realNotificationId, GroupedNotification realNotification) {
        realByGroup.put(Integer.valueOf(realNotificationId), realNotification);
    }

    public void removeRealNotification(int realNotificationId) {
        realByGroup.remove(Integer.valueOf(realNotificationId));
    }

    protected List<GroupedNotification> getRealNotifications() {
        // Returned as a copy, so the map can change while callers loop over it.
        return new ArrayList<GroupedNotification>(realByGroup.values());
    }

    protected GroupedNotification getRealNotification(int realNotificationId) {
        return realByGroup.get(Integer.valueOf(realNotificationId));
    }

    protected boolean hasRealNotification(int realNotificationId) {
        return realByGroup.containsKey(realNotificationId);
    }

    protected GroupedNotification findRealByType(NotificationKey type) {
        GroupedNotification result = null;
        for (GroupedNotification o : realByGroup.values()) {
            // First shown entry with an equal type; when several groups share a type, map order
            // decides which.
            if (o.getInfo().getType().equals(type)) {
                result = o;
                break;
            }
        }
        return result;
    }


    protected GroupedNotification findRealByController(NotificationController controller) {
        GroupedNotification result = null;
        for (GroupedNotification o : realByGroup.values()) {
            // Matched by controller identity, not equality.
            if (o.getInfo().getController() == controller) {
                result = o;
                break;
            }
        }
        return result;
    }

    /**
     * Class to connect informations about notifications and ids of groups, to which they belong.
     */
    public static class GroupedNotification {
        private int groupId;
        private QueuedNotificationInfo info;

        public GroupedNotification(int groupId, QueuedNotificationInfo info) {
            this.groupId = groupId;
            this.info = info;
        }

        public int getGroupId() {
            return groupId;
        }

        public QueuedNotificationInfo getInfo() {
            return info;
        }

        @Override
        public int hashCode() {
            // Hash and equality use only group id and entry type, so wrappers for different
            // controllers of the same type in one group are equal.
            return groupId + info.getType().hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = false;

            if (obj instanceof GroupedNotification) {
                GroupedNotification other = (GroupedNotification) obj;
                result = (groupId == other.groupId) && (info.getType().equals(other.info.getType()));
            }

            return result;
        }
    }

    public static class QueuedNotificationInfo {

        public static final Comparator<QueuedNotificationInfo> PRIORITY_ORDER = new Comparator<QueuedNotificationInfo>() {
            @Override
            public int compare(QueuedNotificationInfo lhs, QueuedNotificationInfo rhs) {
                // Ascending by priority: with priorities 25 and 50 the result is -25, so the 25
                // entry sits at the queue head.
                return lhs.controller.getPriority() - rhs.controller.getPriority();
            }
        };

        private NotificationController controller;
        /**
         * Builder for the shown notification; cancel sets it to null and resetBuilder replaces it.
         */
        private NotificationCompat.Builder builder;
        private NotificationKey type;

        public QueuedNotificationInfo(NotificationController controller, NotificationCompat.Builder builder, NotificationKey type) {
            this.controller = controller;
            this.builder = builder;
            this.type = type;
        }

        public QueuedNotificationInfo(NotificationController controller, NotificationCompat.Builder builder, int notifcationType) {
            // The integer form wraps the type number in a NotificationKey.
            this(controller, builder, new NotificationKey(notifcationType));
        }

        public NotificationController getController() {
            return controller;
        }

        public void resetBuilder() {
            // A fresh builder on the application context, dropping any earlier content.
            builder = new NotificationCompat.Builder(AppContext.getContext());
        }

        public NotificationCompat.Builder getBuilder() {
            return builder;
        }

        public NotificationKey getType() {
            return type;
        }

        public void cancel() {
            // Invalidating the controller makes its next getNotificationData rebuild the data.
            controller.invalidate();
            builder = null;
        }

        public static List<NotificationKey> extractTypes(List<QueuedNotificationInfo> infos) {
            // Types come out in the same order as the input list.
            List<NotificationKey> result = new ArrayList<NotificationKey>();
            for (QueuedNotificationInfo info : infos) {
                result.add(info.getType());
            }

            return result;
        }

    }

}
