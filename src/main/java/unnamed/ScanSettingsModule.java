/*
 * Supplies the scan-settings notification at priority 40. Its data uses the same resource for
 * title and header plus a detail string, and tapping it opens AntivirusMainPage with the state
 * that AntivirusMainPage.saveState returns.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;

public class ScanSettingsModule extends NotificationController {

    @Override
    public NotificationData buildData() {
        return new NotificationData(R.string.scan_settings_notification_title, R.string.scan_settings_notification_title, R.string.scan_settings_notification_detail);
    }

    @Override
    public int getPriority() {
        return 40;
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(AntivirusMainPage.class, AntivirusMainPage.saveState());
    }
}
