/*
 * Download progress notification: the start value comes from SETTING_DOWNLOAD_PROGRESS when the
 * object is created, and each progress command updates the built data and notifies the manager.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

public class UpdateDownloadFragment extends AbstractFormAction {

    /**
     * Read once at construction; later values arrive only through updateProgress.
     */
    private int progressValue = CommandBus.getSetting(Settings2.SETTING_DOWNLOAD_PROGRESS).intValue();

    @Override
    protected NotificationData buildData() {
        NotificationData fragment = new NotificationData(
                R.string.version_check_notification_downloading,
                R.string.version_check_new_update, R.string.version_check_notification_downloading);
        fragment.setProgress(progressValue);
        return fragment;
    }

    @Override
    public NotificationController.NotificationSeverity getSeverity() {
        return NotificationController.NotificationSeverity.INFORMATION;
    }
    @Override
    public int getPriority() {
        return 0;
    }

    @Handler(declaredIn = Settings2.class, key = "${758}")
    private void updateProgress(int progress) {
        progressValue = progress;
        // Changes the already built notification data in place, then calls notifyManager with
        // true.
        getNotificationData().setProgress(progressValue);
        notifyManager(true);
    }
}
