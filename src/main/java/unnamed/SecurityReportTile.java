/*
 * Notification tile for the security report. It is informational, sticky, cannot be dismissed, has
 * priority 0, and its data uses the report title twice plus the normal-state benefits text. It
 * opens SecurityReportPage2 with createParams(true), so the page starts on the previous month when
 * more than one month is available.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.ems.R;

public class SecurityReportTile extends NotificationController {

    @Override
    public NotificationData buildData() {
        return new NotificationData(R.string.tile_security_report,
                R.string.tile_security_report, R.string.benefits_notification_normal_state);
    }

    @Override
    public NotificationSeverity getSeverity() {
        return NotificationSeverity.INFORMATION;
    }

    @Override
    public boolean isDismissible() {
        return false;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(SecurityReportPage2.class, SecurityReportPage2.createParams(true));
    }
}
