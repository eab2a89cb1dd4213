/*
 * Keeps an informational scan-progress notification linked to the antivirus module path at
 * priority 10. buildData creates an AppScanProgressDialog. The progress handler counts events and
 * copies only one in five into that dialog before notifying the manager.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commontools.core.commands.Handler;

/**
 * Scan progress notification
 */
public class ScanProgressModule extends ManagedPage {

    /**
     * Counts every progress event received; it is never reset.
     */
    private int eventCounter;

    private AppScanProgressDialog getDialog() {
        return (AppScanProgressDialog) getNotificationData();
    }

    @Override
    public NotificationData buildData() {
        return new AppScanProgressDialog();
    }

    @Override
    public NotificationController.NotificationSeverity getSeverity() {
        return NotificationController.NotificationSeverity.INFORMATION;
    }

    @Handler(declaredIn = ScanSettingKeys.class, key = "${1065}")
    public void onScanProgress(final ScanProgress scanProgress) {
        // Post-increment makes events 0, 5, 10 and so on pass, so the first event always
        // refreshes. After int overflow the count turns negative, and only negative multiples of 5
        // give a remainder of 0.
        if (eventCounter++ % 5 == 0) {
            getDialog().updateProgress(scanProgress.getCurrentObject(), scanProgress.getProgress(), scanProgress.isPaused());
            notifyManager(true);
        }
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return GuiModuleNavigationPath.create(PageModules.ModuleId.ANTIVIRUS);
    }

    @Override
    public int getPriority() {
        return 10;
    }
}
