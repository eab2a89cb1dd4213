/*
 * Contract for supplying the queued notification entries to show.
 */
package unnamed;

import java.util.List;

public abstract interface ItemProvider
{
  public abstract List<NotificationQueueManager.QueuedNotificationInfo> getItems();
}
