/*
 * Keeps a priority queue of notifications for each group id and posts the top entry of each group
 * as an Android notification. postNotifications replaces any earlier entry with the same key,
 * skips entries still inside their suppression window, enqueues the rest, rebuilds the group's
 * aggregate entry, and schedules updateNotification 400 ms later on the main thread.
 * updateNotification compares the queue's top entry with the notification already posted and calls
 * showNotification or cancelNotification. showNotification fills the entry's builder through
 * prepareBuilder, which adds action buttons and click and delete PendingIntents. cancel, dismiss
 * and removeAll remove entries and then go through the same rebuild and update steps. Nothing is
 * posted until setDisabled(false) is called, because disabled starts true.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.quanorix.commoncore.core.CoreService;
import com.quanorix.commoncore.core.broadcast.CoreReceiver;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.notifications.NotificationAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

import unnamed.NotificationQueueManager.GroupedNotification;
import unnamed.NotificationQueueManager.QueuedNotificationInfo;

public class NotificationManager2 extends BaseComponent implements ConfigLoaderContract {

  /**
   * Length of the window after process start in which scheduled updates post without a ticker, but
   * only when the system restarted the process. For example, a task that runs at 3000 ms uptime
   * passes noTicker as true, and one that runs at 6000 ms passes false.
   */
  private static long suppressWindowMillis = 5000;

  /**
   * Called by rebuildAggregate with the group's whole queue after entries are removed or added. A
   * non-null result is enqueued in the same queue as the real entries.
   */
  public static interface AggregateFactory {
    public QueuedNotificationInfo aggregate(int groupId, PriorityQueue<QueuedNotificationInfo> notificationList);
  }

  /**
   * onEmpty fires after postNotifications has enqueued at least one entry, onUpdate fires after
   * removeAll has removed something, and onClear fires at the end of refreshAll.
   */
  public static interface Listener {
    public void onUpdate();

    public void onClear();

    public void onEmpty();
  }

  public static NotificationManager2 getInstance() {
        return ComponentRegistry.get(NotificationManager2.class);
  }

  /**
   * Starts true, so updateNotification returns at once and nothing is shown until
   * setDisabled(false).
   */
  private boolean disabled = true;

  private Listener listener;
  private AggregateFactory aggregateFactory;
  private NotificationQueueManager queues = new NotificationQueueManager();

  public NotificationQueueManager getQueues() {
    return queues;
  }

  public void setAggregateFactory(AggregateFactory aggregateNotificationFactory) {
    this.aggregateFactory = aggregateNotificationFactory;
  }

  public void setListener(Listener notificationListener) {
                this.listener = notificationListener;
        }

  public PriorityQueue<QueuedNotificationInfo> getQueue(int groupId) {
    return queues.getQueue(groupId);
  }

  public void postNotification(int notificationType, NotificationController controller, int itemId) {
    postNotification(notificationType, controller, new NotificationKey(itemId));
  }

  public void postNotification(int notificationType, NotificationController controller, NotificationKey itemId) {
    List<Pair<NotificationController, NotificationKey>> notificationList = new ArrayList<>();
    notificationList.add(new Pair<>(controller, itemId));
    postNotifications(notificationType, notificationList);
  }

  /**
   * supp stays true only when every item was suppressed. Even in that case, any earlier entry with
   * the same key has been removed and its state cleared, and scheduleUpdate still runs so the
   * posted notification follows the queue.
   */
  public void postNotifications(int groupId, List<Pair<NotificationController, NotificationKey>> items) {
    boolean supp = true;
    for(Pair<NotificationController, NotificationKey> t : items) {
      NotificationKey itemId = t.second;
      NotificationController controller = t.first;

      QueuedNotificationInfo old = queues.findNotification(groupId, itemId);
      if(old != null) {
        queues.getQueue(groupId).remove(old);
        old.getController().clearState();
      }

      boolean suppressed = false;
      // The expiry setting stores the time markClicked last stamped on this controller. The new
      // entry is skipped while now minus that time is above 0 and below getTimeout(). For example,
      // a stamp of 1000 and a now of 4000 with a timeout of 5000 give a difference of 3000, so the
      // entry is suppressed. A stamp equal to or later than now gives a difference of 0 or less,
      // so the entry is not suppressed.
      SettingKey<Long> ownSetting = controller.getExpiryTime();
      if(ownSetting != null) {
        long timeout = Settings3.getValue(ownSetting);
        long now = ComponentRegistry.getComponent(Clock.class).getCurrentTime();
        long diff = now - timeout;
        if(diff > 0 && diff < controller.getTimeout()) {
          suppressed = true;
        }
      }

      if(!suppressed) {
        queues.enqueue(groupId, new QueuedNotificationInfo(controller, null, itemId));
        supp = false;
      }
    }

    // The aggregate is rebuilt and onEmpty fires only when something was enqueued.
    if(!supp) {
      rebuildAggregate(groupId);
      fireEmpty();
    }

    scheduleUpdate(groupId);
  }

  /**
   * Each call posts its own task, so several posts in quick succession each cause an update. The
   * restart and uptime test runs when the task runs, not when it is posted.
   */
  protected void scheduleUpdate(final int groupId) {
    MainThreadScheduler.getInstance().postDelayed(new Task() {
      @Override
      public void run() {
        updateNotification(groupId, ProcessController.wasRestartedBySystem() && RuntimeProfiler.getUptime() < suppressWindowMillis, false);
      }
    }, 400);
  }

  /**
   * Posts only when force is set, when nothing is recorded as posted for the group, or when the
   * top entry's info differs from the recorded one by equals. This keeps a repeat call from
   * re-posting and replaying the ticker. An empty queue with a recorded notification cancels it.
   */
  protected void updateNotification(int groupId, boolean noTicker, boolean force) {
    if(disabled) {
      return;
    }

    GroupedNotification topNotification = queues.peekTopRealNotification(groupId);
    if(topNotification != null) {
      if(force || !queues.hasRealNotification(groupId) || !topNotification.getInfo().equals(queues.getRealNotification(groupId).getInfo())) {
        showNotification(topNotification, noTicker);
      }
    }
    if(topNotification == null && queues.hasRealNotification(groupId)){
      cancelNotification(groupId);
    }
  }

  /**
   * resetBuilder runs first so that settings from an earlier build do not carry into this one. The
   * ticker is cleared after prepareBuilder because prepareBuilder always sets it. Sound and
   * vibrate defaults are added only when the ticker is kept.
   */
  protected void showNotification(GroupedNotification grouped, boolean noTicker) {
    if (!isAvailable()) {
      return;
    }

    QueuedNotificationInfo topInfo = grouped.getInfo();

    try {
      topInfo.resetBuilder();
      prepareBuilder(grouped.getGroupId(), topInfo);

      if(noTicker) {
        topInfo.getBuilder().setTicker(null);
      }
      Notification n = buildNotification(topInfo);

      if(!noTicker) {
        if(topInfo.getController().isOngoing()) {
          n.defaults |= Notification.DEFAULT_SOUND;
        }
        if(topInfo.getController().isSilent()) {
          n.defaults |= Notification.DEFAULT_VIBRATE;
                        }
                }

      int groupId = grouped.getGroupId();
      NavigationHelper.postNotification(groupId, n);
      NotificationTracker.reportNotification(grouped.getInfo().getType());

      topInfo.getController().setManager(this);

      // This test comes before putRealNotification, so for group 1 the foreground-mode request is
      // made only when no notification is recorded for the group yet.
      if(groupId == 1 && !queues.hasRealNotification(groupId)) {
        CoreService.requestUpdateForegroundMode(1, n);
      }

      // Recorded only after a successful post; updateNotification compares the next top entry with
      // this record.
      queues.putRealNotification(groupId, grouped);
    } catch(Exception e) {
      Logger.log(
                        16,
                        this.getClass(),
                        new Object[]{
                        "${605}",
                        "${606}",
                        grouped.getGroupId(),
                        "${607}",
                        topInfo.getController().getClass(),
                        "${608}",
                        grouped.getInfo().getType().getTypeId(),
                        e}
                );
        }
  }

  /**
   * The record is removed first so hasRealNotification is false afterwards. Group 1 also switches
   * the foreground mode to code 255 with CoreService's fake notification.
   */
  private void cancelNotification(final int groupId) {
    queues.removeRealNotification(groupId);
    if(groupId == 1) {
      CoreService.requestUpdateForegroundMode(255, CoreService.getFakeNotification());
    }
    NavigationHelper.cancelNotification(groupId);
  }

  /**
   * setWhen(0) hides the time unless isSticky is true, in which case the data's timestamp replaces
   * it and setShowWhen turns on (API 17+). The tint is applied only on API 21+ and for severities
   * that map to a colour. Detail text is also set as big text on API 16+. A large icon is cropped
   * to a circle above KitKat and scaled to a square otherwise, with the system large-icon width as
   * its size. The delete intent is added only for non-dismissible controllers. Progress is
   * determinate out of 100.
   */
  protected void prepareBuilder(int groupId, QueuedNotificationInfo info) {
    NotificationController controller = info.getController();
    NotificationData data = controller.getNotificationData();

    info.getBuilder()
            .setContentTitle(data.getHeaderText())
            .setContentText(TextUtil.normalize(data.getDetailText()))
            .setSmallIcon(data.getIconResId())
            .setTicker(TextUtil.normalize(data.getTickerText()))
            .setWhen(0L)
            .setOngoing(controller.isSticky())
            .setAutoCancel(controller.isDismissible())
            .setPriority(data.getPriority())
            .setCategory(data.getCategory());
    if(Clock.isApiLevelAtLeast(21) && data.getTintColor() >= 0) {
      info.getBuilder().setColor(ResourceText.getColor2(data.getTintColor()));
    }
    if(Clock.isApiLevelAtLeast(16) && data.getDetailText() != null) {
      info.getBuilder().setStyle(new NotificationCompat.BigTextStyle().bigText(TextUtil.normalize(data.getDetailText())));
    }
    if(Clock.isApiLevelAtLeast(17)) {
      info.getBuilder().setShowWhen(data.isSticky());
    }
    if(data.isSticky()) {
      info.getBuilder().setWhen(data.getTimestamp());
    }
    if(data.getLargeIcon() != null) {
      int diameter = ResourceText.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
      Bitmap bmp;
      if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
        bmp = CircleBitmaps.createCircularBitmap(data.getLargeIcon(), diameter);
      } else {
        bmp = CircleBitmaps.scaleBitmapSquare(data.getLargeIcon(), diameter);
      }
      info.getBuilder().setLargeIcon(bmp);
    }
    applyActions(groupId, info, data);
    applyClickIntent(groupId, info);
    if(!controller.isDismissible()) {
      applyDeleteIntent(groupId, info);
    }
    if(data.hasProgress()) {
      info.getBuilder().setProgress(100, data.getProgress(), false);
    }
  }

  /**
   * Buttons are added only on API 16+. Each button broadcasts to CoreReceiver with its action name
   * as the Intent action, and carries the NotificationAction and the key bundle as extras. Intent
   * matching ignores extras and the request code is the group id, so two buttons with the same
   * name in one group share a PendingIntent. FLAG_CANCEL_CURRENT then voids the earlier one.
   */
  private void applyActions(int groupId, QueuedNotificationInfo info, NotificationData controller) {
    if(controller.getActions() == null) {
      return;
    }
    if(Clock.isApiLevelAtLeast(16)) {
      for(Pair<NotificationData.Action, com.quanorix.commongui.gui.common.notifications.NotificationAction> actionPair : controller.getActions()) {
        NotificationData.Action data = actionPair.first;
        com.quanorix.commongui.gui.common.notifications.NotificationAction action = actionPair.second;
        Intent deleteIntent = new Intent(AppContext.getContext(), CoreReceiver.class);
        deleteIntent.setAction(data.getActionName());
                    deleteIntent.putExtra("com.quanorix.core.NOTIFICATION_ACTION", action);
                    deleteIntent.putExtra("NOTIFICATION_ID", info.getType().toBundle());
        PendingIntent pendingButtonIntent;
        pendingButtonIntent = PendingIntent.getBroadcast(AppContext.getContext(), groupId, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        info.getBuilder().addAction(data.getIconId(), data.getLabel(), pendingButtonIntent);
      }
    }
  }

  /**
   * MAIN_ACTIVITY opens the main activity and is the only case that receives the navigation path;
   * the PendingIntent is created with FLAG_CANCEL_CURRENT. Any other target broadcasts to
   * CoreReceiver with FLAG_UPDATE_CURRENT, so the extras of the latest post for the group replace
   * older ones. The group id is the request code, giving one click intent per group and target.
   */
  private void applyClickIntent(int groupId, QueuedNotificationInfo info) {
    NotificationController.NotificationTarget component = info.getController().getTarget();
    Class target;
    if(component == NotificationController.NotificationTarget.MAIN_ACTIVITY) {
      target = NavigationHelper.getMainActivity();
    } else {
      target = CoreReceiver.class;
    }

    Intent openIntent = new Intent(AppContext.getContext(), target);
    openIntent.setAction("com.quanorix.ems2.action.NOTIFICATION_CLICKED");
        NotificationAction action = info.getController().getAction();
        if(action != null) {
          openIntent.putExtra("com.quanorix.core.NOTIFICATION_ACTION", action);
        }
        GuiModuleNavigationPath path = info.getController().getNavigationPath();
        if(component == NotificationController.NotificationTarget.MAIN_ACTIVITY && path != null) {
      openIntent.putExtra("DETAIL_PAGE_LOADER", info.getController().getNavigationPath());
    }
    openIntent.putExtra("NOTIFICATION_ID", info.getType().toBundle());

    PendingIntent pendingActivityIntent;

    if(component == NotificationController.NotificationTarget.MAIN_ACTIVITY) {
      pendingActivityIntent = PendingIntent.getActivity(AppContext.getContext(), groupId, openIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    } else {
      pendingActivityIntent = PendingIntent.getBroadcast(AppContext.getContext(), groupId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    info.getBuilder().setContentIntent(pendingActivityIntent);
  }

  /**
   * The swipe-away broadcast carries the controller's secondary action. Its Intent action differs
   * from the click broadcast's, so the two PendingIntents for the same group and receiver stay
   * separate.
   */
  private void applyDeleteIntent(int groupId, QueuedNotificationInfo info) {
    Intent deleteIntent = new Intent(AppContext.getContext(), CoreReceiver.class);
    deleteIntent.setAction("com.quanorix.ems2.action.NOTIFICATION_DELETED");
    NotificationAction action = info.getController().getSecondaryAction();
    if(action != null) {
      deleteIntent.putExtra("com.quanorix.core.NOTIFICATION_ACTION", action);
    }
    deleteIntent.putExtra("NOTIFICATION_ID", info.getType().toBundle());

    PendingIntent pendingSwipeIntent = PendingIntent.getBroadcast(AppContext.getContext(), groupId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    info.getBuilder().setDeleteIntent(pendingSwipeIntent);
  }

  /**
   * Rebuilds and re-posts the recorded notification of this controller in place without touching
   * the queues. With recycleBuilder true the builder keeps its earlier settings and prepareBuilder
   * writes over them. No ticker suppression or sound and vibrate defaults are applied here.
   * Nothing happens if the controller is not the one recorded as posted.
   */
  public void refreshNotification(NotificationController controller, boolean recycleBuilder) {
    GroupedNotification info = queues.findRealByController(controller);
    if(info != null) {
      QueuedNotificationInfo realInfo = info.getInfo();
      if(!recycleBuilder) {
        realInfo.resetBuilder();
      }
      prepareBuilder(info.getGroupId(), realInfo);

      Notification notification = buildNotification(realInfo);
      NavigationHelper.postNotification(info.getGroupId(), notification);
    }
  }

  /**
   * Disabling cancels every posted notification but keeps the queues. Enabling runs
   * updateNotification for every group with the ticker allowed.
   */
  public void setDisabled(boolean disabled) {
    this.disabled = disabled;

    if(disabled) {
      for(GroupedNotification info : queues.getRealNotifications()) {
        cancelNotification(info.getGroupId());
      }
    } else {
      List<Integer> ids = queues.getGroupIds();
      for(int id : ids) {
        updateNotification(id, false, false);
      }
    }
  }

  /**
   * The action runs before any lookup. The collected keys are reduced to sticky entries by
   * removeNonDismissable, and markClicked removes those entries after stamping their expiry time.
   * NavigationHelper.initialize runs in every case, including when no posted notification has this
   * key.
   */
  public void cancel(NotificationKey type, com.quanorix.commongui.gui.common.notifications.NotificationAction action) {
    if(action != null) {
      action.perform();
    }

    GroupedNotification toScan = queues.findRealByType(type);
    if(toScan != null) {
      if(toScan.getInfo().getType().equals(type)) {
        List<NotificationKey> primitiveNotificationList = collectIds(toScan, type);
        removeNonDismissable(toScan.getGroupId(), primitiveNotificationList);
        markClicked(toScan.getGroupId(), primitiveNotificationList);
      }
    }
    NavigationHelper.initialize();
  }

  /**
   * removeNonClosable keeps only non-dismissible entries, and markClicked then removes only the
   * sticky ones. Entries that are both non-dismissible and sticky are stamped and removed.
   */
  public void dismiss(NotificationKey type, com.quanorix.commongui.gui.common.notifications.NotificationAction dismissAction) {
    if(dismissAction != null) {
      dismissAction.perform();
    }

    GroupedNotification toScan = queues.findRealByType(type);
    if(toScan != null) {
      List<NotificationKey> collected = collectIds(toScan, type);
      removeNonClosable(toScan.getGroupId(), collected);
      markClicked(toScan.getGroupId(), collected);
    }
  }

  /**
   * A controller that is an ItemProvider, such as one standing for several items, expands to the
   * keys of all its items; any other controller gives just the key. The result is empty when the
   * posted notification's key does not match or it has no controller.
   */
  private List<NotificationKey> collectIds(GroupedNotification toScan, NotificationKey type) {
    List<NotificationKey> result = new ArrayList<>();
    if(toScan != null && toScan.getInfo().getType().equals(type)) {
      NotificationController controller = toScan.getInfo().getController();
      if(controller != null) {
        if(controller instanceof ItemProvider) {
          result.addAll(QueuedNotificationInfo.extractTypes(((ItemProvider) controller).getItems()));
        } else {
          result.add(type);
        }
      }
    }
    return result;
  }

  /**
   * Keeps only keys whose queued entry has a sticky controller; keys with no queued entry are
   * dropped.
   */
  private void removeNonDismissable(int groupId, List<NotificationKey> items) {
    Iterator<NotificationKey> it = items.iterator();
    while(it.hasNext()) {
      NotificationKey id = it.next();
      QueuedNotificationInfo info = queues.findNotification(groupId, id);

      if(info != null && info.getController() != null && info.getController().isSticky()) {
        continue;
      }
      it.remove();
    }
  }

  /**
   * Keeps only keys whose queued entry has a non-dismissible controller.
   */
  private void removeNonClosable(int groupId, List<NotificationKey> items) {
    Iterator<NotificationKey> it = items.iterator();
    while(it.hasNext()) {
      NotificationKey id = it.next();
      QueuedNotificationInfo info = queues.findNotification(groupId, id);
      if(info != null && info.getController() != null && !info.getController().isDismissible()) {
        continue;
      }
      it.remove();
    }
  }

  /**
   * Stamps the current time into each sticky entry's expiry setting, which starts the suppression
   * window checked in postNotifications. Only those entries are passed to removeAll.
   */
  private void markClicked(int groupId, List<NotificationKey> dismissed) {
    List<NotificationKey> ids = new ArrayList<>(dismissed.size());
    for(NotificationKey id : dismissed) {
      QueuedNotificationInfo info = queues.findNotification(groupId, id);
      if(info != null && info.getController() != null && info.getController().isSticky()) {
        NotificationController controller = info.getController();
        SettingKey<Long> ownSetting = controller.getExpiryTime();
        if(ownSetting != null) {
          Settings3.setValue(ownSetting, ComponentRegistry.getComponent(Clock.class).getCurrentTime());
        }
        ids.add(id);
      }
    }
    removeAll(groupId, ids);
  }

  /**
   * Every queued entry is cancelled, then every posted notification is shown again with the
   * ticker, which also runs its PendingIntents and builder again.
   */
  public void refreshAll() {
    for(int topGroup : queues.getGroupIds()) {
      PriorityQueue<QueuedNotificationInfo> groupQueue = queues.getQueue(topGroup);
      for(QueuedNotificationInfo info : groupQueue) {
        info.cancel();
      }
    }
    for(GroupedNotification real : queues.getRealNotifications()) {
      showNotification(real, false);
    }

    fireRemoved();
  }

  /**
   * Returns true only if an entry with this key was in the group.
   */
  public boolean cancel(int groupId, NotificationKey itemId) {
    List<NotificationKey> tmp = new ArrayList<>();
    tmp.add(itemId);
    return removeAll(groupId, tmp);
  }

  /**
   * Passes null to cancel so the action is performed only once.
   */
  public void cancelWithAction(NotificationKey notificationType, com.quanorix.commongui.gui.common.notifications.NotificationAction action) {
    if(action != null) {
      action.perform();
    }
    cancel(notificationType, null);
  }

  /**
   * removeNotification and clearState run for each key found, and keys not found are skipped. The
   * aggregate is rebuilt and the update runs with noTicker true, so the entry that becomes top
   * shows without a ticker.
   */
  public boolean removeAll(int groupId, List<NotificationKey> items) {
    boolean removed = false;

    for(NotificationKey itemId : items) {
      QueuedNotificationInfo info = queues.findNotification(groupId, itemId);
      if(info != null) {
        queues.removeNotification(groupId, info);
        info.getController().clearState();
        removed = true;
      }
    }

    if(removed) {
      rebuildAggregate(groupId);
      updateNotification(groupId, true, false);
      fireUpdated();
    }
    return removed;
  }

  private void fireRemoved() {
    if(listener != null) {
      listener.onClear();
    }
  }

  private void fireUpdated() {
    if(listener != null) {
      listener.onUpdate();
    }
  }

  private void fireEmpty() {
    if(listener != null) {
      listener.onEmpty();
    }
  }

  /**
   * Entries whose type id is 255 are removed first, and the factory then sees the rest of the
   * queue; a null result adds nothing.
   */
  private void rebuildAggregate(final int groupId) {
    removeFakeNotifications(groupId);
    QueuedNotificationInfo aggregate = createAggregate(groupId);
    if(aggregate != null) {
      queues.enqueue(groupId, aggregate);
    }
  }

  private QueuedNotificationInfo createAggregate(int groupId) {
    QueuedNotificationInfo result = null;
    if(aggregateFactory != null) {
      result = aggregateFactory.aggregate(groupId, getQueues().getQueue(groupId));
    }
    return result;
  }

  private void removeFakeNotifications(int groupId) {
    Iterator<QueuedNotificationInfo> it = queues.getQueue(groupId).iterator();
    while(it.hasNext()) {
      QueuedNotificationInfo removed = it.next();
      if(removed.getType().getTypeId() == 255) {
        it.remove();
        removed.getController().clearState();
      }
    }
  }

  /**
   * mActions is the support builder's own list. When it is empty on API 16+, the action row is
   * hidden in the expanded view.
   */
  private Notification buildNotification(QueuedNotificationInfo info) {
    NotificationCompat.Builder builder = info.getBuilder();
    Notification n = builder.build();

    if(Clock.isApiLevelAtLeast(16) && builder.mActions.isEmpty()) {
      applyHideActions(n);
    }
    return n;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private Notification applyHideActions(Notification notification) {
    // On API 16+ with no actions on the builder, the action row and its divider are hidden in
    // the expanded view. getIdentifier returns 0 for a missing framework id, and then nothing is
    // changed.
    RemoteViews view = notification.bigContentView;
    if(view != null) {
      Resources res = Resources.getSystem();
      int actionsId = res.getIdentifier("actions", "id", "android");
      int dividerId = res.getIdentifier("action_divider", "id", "android");

      if(actionsId != 0 && dividerId != 0) {
        view.removeAllViews(actionsId);
        view.setViewVisibility(actionsId, View.GONE);
        view.setViewVisibility(dividerId, View.GONE);
      }
    }
    return notification;
  }

  /**
   * The queue manager is replaced after the posted notifications are cancelled, so queued entries
   * are dropped without clearState.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    setDisabled(true);
    queues = new NotificationQueueManager();
  }
}
