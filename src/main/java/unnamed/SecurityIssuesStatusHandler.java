/*
 * Turns the list of security issue notifications into a status report.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

public class SecurityIssuesStatusHandler extends BaseCommandHandler {
    public SecurityIssuesStatusHandler() {
    }

    @Handler(
            declaredIn = ScanSettingKeys.class,
            key = "${754}"
    )
    public void updateStatus(List<NotificationController> securityIssuesNotifications) {
        // No issues give NORMAL and any issue gives ATTENTION_REQUIRED; a SECURITY_RISK
        // notification raises the status to SECURITY_RISK and ends the scan.
        String item = null;
        int notificationCount = securityIssuesNotifications.size();
        ProductStatus status;
        if (notificationCount == 0) {
            status = ProductStatus.NORMAL;
        } else {
            status = ProductStatus.ATTENTION_REQUIRED;
        }

        for (NotificationController notificationController : securityIssuesNotifications) {
            // A single issue is reported by its own text
            if (notificationCount == 1) {
                // The header is read before the severity check, so a lone SECURITY_RISK issue
                // still provides its text.
                item = notificationController.getNotificationData().getHeaderText().toString();
            }

            if (notificationController.getSeverity() == NotificationController.NotificationSeverity.SECURITY_RISK) {
                status = ProductStatus.SECURITY_RISK;
                break;
            }
        }

        StatusReport report;
        // For example, three notifications with the second a security risk give a report of
        // SECURITY_RISK with count 3, and an empty list gives NORMAL with count 0.
        if (notificationCount == 1) {
            report = new StatusReport(status, item);
        } else {
            report = new StatusReport(status, notificationCount);
        }

        EventDispatcher.set(ScanSettingKeys.securityIssuesReport, report);
        EventDispatcher.set(ScanSettingKeys.securityIssuesStatus, report.getStatus());
    }
}
