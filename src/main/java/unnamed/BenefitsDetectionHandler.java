/*
 * Command handler that shows a SecurityReportTile notification of type 12, but only while the
 * show-benefits notification setting is on.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class BenefitsDetectionHandler extends NotificationShortcuts {

    @Handler(declaredIn = SecurityAuditSettings.class, key = "${387}")
    private void showBenefitsPage() {
        if (Settings3.getValue(BenefitsNotificationSettings.showBenefitsNotificationSetting)) {
            showNotificationOfType(12, SecurityReportTile.class, 324, true);
        }
    }
}
