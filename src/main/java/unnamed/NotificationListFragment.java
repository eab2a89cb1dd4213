/*
 * Shows notifications in a DataListView that calls back into bindEntity for each row. bindViews
 * creates and binds the list, after which setNotifications and reloadNotifications feed it items.
 * Each row gets a severity icon, a title and a detail line, with its action, indicator and dismiss
 * controls hidden.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

/** Fragment for displaying notification list view */
public class NotificationListFragment extends BaseContentFragment implements ListAdapterKit.ItemListCallback<NotificationController> {

    private DataListView<NotificationController> notificationList;

    public NotificationListFragment() {
        setContentLayoutId(R.layout.notificationListCard);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Rows are not dismissible, but they take taps (a tap opens the notification's page).
        notificationList = new DataListView<NotificationController>(R.layout.notificationItem, this);

        notificationList.setDismissible(false);
        notificationList.setClickable(true);

        notificationList.bindViews(view.findViewById(R.id.notificationList));
    }

    public DataListView<NotificationController> getNotificationList() {
        return notificationList;
    }

    public void setNotifications(Iterable<NotificationController> notifications) {
        notificationList.setItems(notifications);
    }

    @Override
    public void bindEntity(NotificationController notification, View view, ListAdapterKit.SwipeDirection direction) {
        NotificationData notificationData = notification.getNotificationData();

        // Only SECURITY_RISK uses the risk icon; every other severity gets the attention icon.
        boolean securityRisk = notification.getSeverity() == NotificationController.NotificationSeverity.SECURITY_RISK;
        int iconRes = securityRisk ? R.drawable.notificationRisk : R.drawable.notificationAttention;

        ViewUtils.setBackgroundRes(view, R.id.notificationIcon, iconRes);

        ViewUtils.setText2(view, R.id.notificationTitle, notificationData.getHeaderText());
        ViewUtils.setText2(view, R.id.secondaryText, notificationData.getDetailText());
        ViewUtils.show(view, R.id.secondaryText);
        ViewUtils.hide(view, R.id.itemActionButton);
        ViewUtils.hide(view, R.id.itemIndicator);
        ViewUtils.hide(view, R.id.itemDismissButton);
    }

    public void reloadNotifications() {
        // Hands the list's current items back to setItems, so the rows are bound again with the
        // same notifications.
        notificationList.setItems(notificationList.getItems());
    }

}
