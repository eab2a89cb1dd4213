package unnamed;

/**
 * The labels are resolved once, in the constructor.
 */
public class AppScanProgressDialog extends NotificationData {
    private final String runningLabel, pausedLabel, resumeLabel;

    public AppScanProgressDialog() {
        setIconResId(AppResources.DrawableRes.notification_scan);
        runningLabel = ResourceUtils.getString(AppResources.StringRes.scan_running);
        pausedLabel = ResourceUtils.getString(AppResources.StringRes.scan_paused_title);
        resumeLabel = ResourceUtils.getString(AppResources.StringRes.scan_paused_detail);
        setProgress(0);
    }

    public void updateProgress(String appName, int percentage, boolean isPaused) {
        // A null app name shows as empty detail text while running.
        String s = appName == null ? "" : appName;
        setIconResId(isPaused ? AppResources.DrawableRes.notification_scan_paused : AppResources.DrawableRes.notification_scan);
        setHeaderText(isPaused ? pausedLabel : runningLabel);
        setDetailText(isPaused ? resumeLabel : s);
        // The ticker copies the header set just above, so this call must follow setHeaderText.
        setTickerText(getHeaderText());
        setProgress(percentage);
    }
}
