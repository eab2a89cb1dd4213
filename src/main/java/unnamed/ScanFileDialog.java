package unnamed;

/**
 * Progress notification for a single-file scan. The "progress" category groups it with other
 * progress notifications.
 */
public class ScanFileDialog extends NotificationData {
    public ScanFileDialog() {
        super(AppResources.StringRes.scanning_file, AppResources.StringRes.scanning_file, AppResources.StringRes.scanning_file_text);
        setIconResId(AppResources.DrawableRes.notification_scan);
        setCategory("progress");
    }

    public void setFileName(String fileName) {
        // Example: for "a.apk" the ticker reads the scanning_file text, a space, then "a.apk".
        setTickerText(String.format("%s %s", ResourceUtils.getString(AppResources.StringRes.scanning_file), fileName));
        setDetailText(fileName);
    }
}
