/*
 * Builds the notification data for an app scan. The constructor caches three localized labels and
 * sets progress to zero. Each updateProgress call switches the icon, header, detail and ticker
 * between their running and paused forms.
 */
package unnamed;

import com.quanorix.ems.R;

public class AppScanProgressDialog extends NotificationData {
    private final String runningLabel, pausedLabel, resumeLabel;

    public AppScanProgressDialog() {
        setIconResId(R.drawable.notification_scan);
        runningLabel = ResourceText.getString(R.string.scan_running);
        pausedLabel = ResourceText.getString(R.string.scan_paused_title);
        resumeLabel = ResourceText.getString(R.string.scan_paused_detail);
        setProgress(0);
    }

    public void updateProgress(String appName, int percentage, boolean isPaused) {
        // A null app name becomes an empty detail line while running.
        String s = appName == null ? "" : appName;
        setIconResId(isPaused ? R.drawable.notification_scan_paused : R.drawable.notification_scan);
        setHeaderText(isPaused ? pausedLabel : runningLabel);
        setDetailText(isPaused ? resumeLabel : s);
        // The ticker is read back after setHeaderText, so this order keeps the ticker equal to the
        // new header.
        setTickerText(getHeaderText());
        setProgress(percentage);
    }
}
