/*
 * Notification asking the user to turn on uninstall protection. It passes its header string twice
 * plus a detail string, leads to DeviceAdminPage, and reports priority 110, ten more than the
 * password setup notification.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.ems.R;

public class UninstallProtectionNotification extends NotificationController {

    @Override
    public NotificationData buildData() {
        return new NotificationData(R.string.notification_turn_on_uninstall_protection_header, R.string.notification_turn_on_uninstall_protection_header,
                R.string.notification_turn_on_uninstall_protection_detail);
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(DeviceAdminPage.class);
    }

    @Override
    public int getPriority() {
        return 110;
    }
}
