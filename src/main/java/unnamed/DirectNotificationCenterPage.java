/*
 * A notification center that, on an added item, opens only the top entry of the item's navigation
 * stack, without the notification center beneath it and without reloading the list.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.controllers.NavigationStack;

public class DirectNotificationCenterPage extends NotificationCenterPage {

    @Override
    public void onAdded(NotificationController item) {
        NavigationStack.NavigationEntry targetPage = item.getNavigationPath().getNavigationStack().peek();
        openPath(GuiModuleNavigationPath.create(targetPage));
    }
}
