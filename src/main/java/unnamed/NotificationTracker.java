/*
 * Sends a "Notifications" analytics event labelled by the notification's type id, looking up the
 * label in a static map. An id whose label is missing or blank sends nothing.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class NotificationTracker {

    private static Map<Integer, String> notificationLabels = new HashMap<>();

    public static void reportNotification(final NotificationKey notificationId) {
        final String notificationLabel = notificationLabels.get(notificationId.getTypeId());
        if (!StringUtils.isBlank(notificationLabel)) {
            final AnalyticsEvent event = new AnalyticsEvent("Notifications", notificationLabel, null);
            Analytics.trackEvent(event);
        }
    }
}
