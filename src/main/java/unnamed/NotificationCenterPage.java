/*
 * A page listing notification controllers sorted by ascending priority. The list loads from the
 * NOTIFICATIONS setting on attach and again whenever onNotificationsLoaded handles an update. The
 * page status follows the status report's severity. On phones an empty list sends the page back,
 * and a single notification is opened at once. When the list reports an added item, its target
 * opens and the list reloads.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.controllers.NavigationStack;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@AnalyticsName("NotificationCenter")
public class NotificationCenterPage extends BasePage implements ListAdapterKit.ItemChangedListener<NotificationController> {

    /**
     * Created with the page and returned by getController, so it exists before attachPage needs
     * it.
     */
    private NotificationListFragment listFragment = new NotificationListFragment();


    @Override
    public BaseController getFragment() {
        return getController();
    }

    /**
     * super runs first so the frame exists for the header and for goBack or openPath inside the
     * first load. The added-item listener is set only after that load.
     */
    @Override
    public void attachPage(PageFragment pageFragment) {
        super.attachPage(pageFragment);
        setHeaderTitle(R.string.notification_center);
        onNotificationsLoaded(CommandBus.getValue(Settings2.NOTIFICATIONS));
        listFragment.getNotificationList().setOnItemAddedListener(this);
    }

    /**
     * Sorts the given list in place, so the caller's list changes order. Example: priorities 15,
     * 5, 30 become 5, 15, 30. Collections.sort is stable, so equal priorities keep their order.
     * The single-item shortcut also runs on tablets, where an empty list stays shown.
     */
    @Handler(declaredIn = Settings2.class, key = "${754}")
    public void onNotificationsLoaded(List<NotificationController> notifications) {
        Collections.sort(notifications, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return comparePriority((NotificationController) o, (NotificationController) o1);
            }

            public int comparePriority(NotificationController lhs, NotificationController rhs) {
                return Integer.valueOf(lhs.getPriority()).compareTo(rhs.getPriority());
            }
        });
        listFragment.setNotifications(notifications);
        setPageStatus(CommandBus.getValue(Settings2.STATUS_REPORT).getStatus().getSeverity());
        if (!ActivationCache.isTablet() && notifications.isEmpty()) {
            goBack();
        } else if (notifications.size() == 1) {
            // open the page directly
            openPath(GuiModuleNavigationPath.create(notifications.get(0).getNavigationPath()));
        }
    }

    @Override
    public BaseContentFragment getController() {
        return listFragment;
    }

    @Override
    public void onAdded(NotificationController item) {
        openNotificationTarget(item);
        listFragment.reloadNotifications();
    }

    /**
     * Form actions perform their action instead of navigating. Otherwise the path is this page
     * plus the top of the item's stack, so going back returns here. An empty stack falls back to
     * the item's full path.
     */
    private void openNotificationTarget(NotificationController item) {
        if (item instanceof AbstractFormAction) {
            item.getAction().perform();
        } else {
            NavigationStack.NavigationEntry targetPage = item.getNavigationPath().getNavigationStack().peek();
            NavigationStack.NavigationEntry currentPage = new NavigationStack.NavigationEntry(NotificationCenterPage.class);
            if (targetPage != null) {
                openPath(GuiModuleNavigationPath.create(currentPage, targetPage));
            } else {
                openPath(item.getNavigationPath());
            }
        }
    }
}
