/*
 * Notification-center page that hosts one child page at a time inside a content holder. It picks
 * the child from the notification count: an empty-state page with help when there are none,
 * otherwise the notification list page. It reacts to NOTIFICATIONS changes through a CommandBus
 * handler, and also once on attachPage with the current value. Opening a page first closes and
 * cleans up the previous child, and refresh checks and cleanup are forwarded to the child.
 * Subclasses supply only the empty-state page class.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

import java.util.List;

@AnalyticsName("TabletNotificationCenter")
public abstract class NotificationCenterController extends BasePage {
    private BasePage activeController;
    private NotificationPage header = new NotificationPage();
    private ContentHostFragment pageHolder = new ContentHostFragment();
    /**
     * Starts at Integer.MIN_VALUE, so the first notification list, even an empty one, always
     * differs and opens a page.
     */
    private int lastNotificationCount = Integer.MIN_VALUE;
    /**
     * Installed on a child only when openPage gets overrideNavigation true. It routes the child's
     * page and path requests to this controller's openPage and navigateTo, and does nothing on
     * back.
     */
    private final PageNavigation navigationListener = new PageNavigation() {
        @Override
        public void onBack() {
        }

        @Override
        public void onOpenPage(Class<?> pageType, StateWriter<StateKey> params) {
            openPage(pageType, params);
        }

        @Override
        public void onOpenPath(GuiModuleNavigationPath path) {
            navigateTo(path);
        }
    };

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void attachPage(PageFragment pageFragment) {
        super.attachPage(pageFragment);
        setHeaderTitle(R.string.notificationCenterTitle);
        // Queries the current list so a child page opens right away rather than on the first
        // change event.
        onNotificationsChanged(CommandBus.query(Settings2.NOTIFICATIONS));
        header.setActionBar(getPageFragment().getActionBar());
        header.setFragment(pageHolder.getContent());
    }

    @Override
    protected void cleanUp() {
        // Releases the header first, then the child page, then the base teardown.
        header.cleanUp();
        closeActivePage();
        super.cleanUp();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        header.getFragment().onResume();
    }

    @Handler(declaredIn = Settings2.class,
            key = "${754}")
    public void onNotificationsChanged(final List<NotificationController> notifications) {
        try {
            final int count = notifications.size();
            // Any change in count reopens a page, even 3 to 5, which replaces the list page with a
            // fresh one. An unchanged count leaves the current page alone.
            if (count != lastNotificationCount) {
                hideBottomButtons();
                if (count == 0) {
                    openPage(getEmptyStatePage(), null, false);
                    activeController.setHelpPage(getHelpPage());
                } else {
                    openPage(DirectNotificationCenterPage.class, null, false);
                }
                // Recorded only after the page opened without throwing, so a failed attempt is
                // retried on the next event even with the same count.
                lastNotificationCount = count;
            }
        } catch (Exception ex) {
            Logger.log(LogZones.FLAG_ERROR, NotificationCenterController.class, new Object[]{"${582}", ex});
        }
    }

    protected void openPage(Class<?> pageController, StateReader<StateKey> controllerParams, boolean overrideNavigation) {
        closeActivePage();
        BasePage controller = ObjectFactory.createInstance(BasePage.class, pageController);
        // Assigned even when creation failed, so activeController becomes null and later forwards
        // skip it.
        activeController = controller;
        if (controller != null) {
            if (controllerParams != null) {
                // State is restored before the page is attached, so attachPage sees it.
                controller.restoreState(controllerParams);
            }
            controller.setHeaderLocked(true);
            BaseContentFragment content = controller.getController();
            // The child's content is placed in the holder before the child is attached to the
            // shared page fragment.
            pageHolder.showContent(content);
            controller.attachPage(getPageFragment());
            if (overrideNavigation) {
                controller.setPageNavigation(navigationListener);
            }
        } else {
            Logger.log(LogZones.FLAG_ERROR, NotificationCenterController.class, new Object[]{"${583}", pageController});
        }
    }

    @Override
    public void checkAutoRefresh() {
        super.checkAutoRefresh();
        if (activeController != null) {
            activeController.checkAutoRefresh();
        }
    }

    private void closeActivePage() {
        if (activeController != null) {
            try {
                // requestAccessIfNeeded runs before cleanUp. If either throws, the error is logged
                // and activeController keeps its old reference.
                activeController.requestAccessIfNeeded();
                activeController.cleanUp();
                activeController = null;
            } catch (Exception ex) {
                Logger.log(LogZones.FLAG_ERROR, NotificationCenterController.class, new Object[]{"${584}", ex});
            }
        }
    }

    @Override
    public BaseContentFragment getController() {
        return pageHolder;
    }

    public abstract Class<?> getEmptyStatePage();
}
