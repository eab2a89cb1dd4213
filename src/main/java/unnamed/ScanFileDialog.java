/*
 * Holds the notification data for a file scan. The ticker joins the localized scanning label and
 * the file name, while the detail line shows the name alone.
 */
package unnamed;

import com.quanorix.ems.R;

public class ScanFileDialog extends NotificationData {
    public ScanFileDialog() {
        super(R.string.scanning_file, R.string.scanning_file, R.string.scanning_file_text);
        setIconResId(R.drawable.notification_scan);
        setCategory("progress");
    }

    public void setFileName(String fileName) {
        setTickerText(String.format("%s %s", ResourceText.getString(R.string.scanning_file), fileName));
        setDetailText(fileName);
    }
}
