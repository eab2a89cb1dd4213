/*
 * Shows an informational notification for scanning one file at priority 5. buildData creates a
 * ScanFileDialog, and scanFile casts the notification data back to that type to set the file name.
 */
package unnamed;

public class FileScanModule extends NotificationController {

    public void scanFile(String fileName) {
        getDialog().setFileName(fileName);
    }

    private ScanFileDialog getDialog() {
        return (ScanFileDialog) getNotificationData();
    }

    @Override
    public NotificationData buildData() {
        return new ScanFileDialog();
    }

    @Override
    public NotificationController.NotificationSeverity getSeverity() {
        return NotificationController.NotificationSeverity.INFORMATION;
    }

    @Override
    public int getPriority() {
        return 5;
    }
}
