/*
 * Builds the antivirus notification that sends the user to the unresolved threats page. The count
 * in its text and its severity both come from the threat list fetched through CommandBus with
 * ScanSettingKeys.threatListKey. That list is fetched again on every call, so nothing is cached
 * between calls.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;

import java.util.List;

import unnamed.ThreatName.ThreatSeverity;

public class AntivirusNotification extends NotificationController {
    @Override
    public NotificationData buildData() {
        NotificationData data = new NotificationData(
                ResourceText.getString(R.string.threatsNotificationTitle),
                ResourceText.getFormattedString(R.string.threatsNotificationText, getUnresolvedCount()),
                ResourceText.getString(R.string.threatsNotificationAction));
        data.setPriority(1);
        return data;
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(PageModules.ModuleId.ANTIVIRUS, UnresolvedThreatsPage.class);
    }

    @Override
    public int getPriority() {
        return 20;
    }

    @Override
    public NotificationSeverity getSeverity() {
        // A highest severity of SCAN_WARNING gives ATTENTION. Any other value gives SECURITY_RISK,
        // including SCAN_OK when the list is empty.
        return getHighestSeverity() == ThreatSeverity.SCAN_WARNING ? NotificationSeverity.ATTENTION
                : NotificationSeverity.SECURITY_RISK;
    }

    public static ThreatSeverity getHighestSeverity() {
        ThreatSeverity severity = ThreatSeverity.SCAN_OK;
        List<ThreatItem> threats = CommandBus.send(ScanSettingKeys.threatListKey);

        // A null or empty list keeps SCAN_OK, so the helper is only ever given a non-empty list.
        if (threats != null && !threats.isEmpty()) {
            severity = ThreatViewHelper.getHighestSeverity(threats);
        }
        return severity;
    }

    public static int getUnresolvedCount() {
        List<ThreatItem> threats = CommandBus.send(ScanSettingKeys.threatListKey);
        // A null list counts as zero threats.
        return threats == null ? 0 : threats.size();
    }
}
