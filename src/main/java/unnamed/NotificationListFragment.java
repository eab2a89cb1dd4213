package unnamed;

import android.view.View;

/** Fragment for displaying notification list view */
public class NotificationListFragment extends BaseContentFragment implements ItemListView.ItemBinder<NotificationController> {

    private DataListView<NotificationController> notificationList;

    public NotificationListFragment() {
        setContentLayoutId(AppResources2.LayoutIds.notificationListCard);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Rows are not dismissible and not selectable, but they are clickable.
        notificationList = new DataListView<NotificationController>(AppResources2.LayoutIds.notificationItem, this);

        notificationList.setDismissible(false);
        notificationList.setClickable(true);
        notificationList.setSelectable(false);

        notificationList.attachTo(view.findViewById(AppResources2.ViewIds.notificationList));
    }

    public DataListView<NotificationController> getNotificationList() {
        return notificationList;
    }

    /**
     * bindViews must have run first, or notificationList is still null.
     */
    public void setNotifications(Iterable<NotificationController> notifications) {
        notificationList.setItems(notifications);
    }

    @Override
    public void bindNotification(NotificationController notification, View view, ItemListView.BindDirection direction) {
        NotificationData notificationData = notification.getData();

        // Every severity other than SECURITY_RISK gets the attention icon.
        boolean securityRisk = notification.getSeverity() == NotificationController.NotificationSeverity.SECURITY_RISK;
        int iconRes = securityRisk ? AppResources2.Drawables.notificationRisk : AppResources2.Drawables.notificationAttention;

        ViewUtils.setBackgroundRes(view, AppResources2.ViewIds.notificationIcon, iconRes);

        ViewUtils.setText2(view, AppResources2.ViewIds.notificationTitle, notificationData.getTitle());
        ViewUtils.setText2(view, AppResources2.ViewIds.secondaryText, notificationData.getDescription());
        // Each bind sets these views' visibility explicitly, so the result does not depend on the
        // row's earlier state.
        ViewUtils.show(view, AppResources2.ViewIds.secondaryText);
        ViewUtils.hide(view, AppResources2.ViewIds.itemActionButton);
        ViewUtils.hide(view, AppResources2.ViewIds.itemIndicator);
        ViewUtils.hide(view, AppResources2.ViewIds.itemDismissButton);
    }

    public void reloadNotifications() {
        // Passes the current items back in so every row is bound again.
        notificationList.setItems(notificationList.getItems());
    }

}
