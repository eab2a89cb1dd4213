/*
 * Notification tile that reports a missing permission to draw over other apps. Its data uses the
 * same string for the first two fields plus a detail text. It has priority 114 and opens
 * OverlayPermissionPage with warning mode set to true.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.ems.R;

/**
 * Notifikácia o chýbajúcom povolení na zobrazovanie nad inými appkami.
 *
 */
public class GlobalNotificationPermissionTile extends NotificationController {

    @Override
    protected NotificationData buildData() {
        return new NotificationData(ResourceText.getString(R.string.antitheft_permission_global_notification),
                ResourceText.getString(R.string.antitheft_permission_global_notification), ResourceText.getString(R.string.permission_allow_access_notification_detail));
    }

    @Override
    public int getPriority() {
        return 114;
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(OverlayPermissionPage.class, OverlayPermissionPage.createOverlayParams(true));
    }
}
