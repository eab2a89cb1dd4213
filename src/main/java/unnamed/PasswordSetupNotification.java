/*
 * Notification asking the user to set a password. It passes its header string twice plus a
 * description, leads to CreatePasswordPage when followed, and reports priority 100.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.ems.R;

public class PasswordSetupNotification extends NotificationController {

    @Override
    public NotificationData buildData() {
        return new NotificationData(R.string.notification_setup_password_header, R.string.notification_setup_password_header,
                R.string.notification_setup_password_description);
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(CreatePasswordPage.class);
    }

    @Override
    public int getPriority() {
        return 100;
    }
}
