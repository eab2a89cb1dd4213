/*
 * Supplies the antivirus notification. Its data is built from three string resources (title,
 * header, detail), tapping it opens the antivirus module path, and it reports a fixed priority of
 * 30.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;

public class AntivirusHomeModule extends NotificationController {

    @Override
    public NotificationData buildData() {
        return new NotificationData(R.string.antivirus_notification_title, R.string.antivirus_notification_header, R.string.antivirus_notification_detail);
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(PageModules.ModuleId.ANTIVIRUS);
    }

    @Override
    public int getPriority() {
        return 30;
    }
}
