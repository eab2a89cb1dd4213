/*
 * Lists scan log entries in an editable, animated list and fills each row from a ScanLog.
 * bindViews builds the DataListView with this fragment as the row callback. bindEntity then sets
 * the status icon, caption, status text, relative date and time for each row. The icon and the
 * status text both put infected counts ahead of cancellation. On-access entries take their caption
 * and status from the first infiltration record when there is one.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ScanResultFragment extends BaseContentFragment implements ListAdapterKit.ItemListCallback<ScanLog> {
    private DataListView<ScanLog> threatAdapter;

    public ScanResultFragment() {
        setContentLayoutId(R.layout.list_fragment);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        threatAdapter = new DataListView<>(R.layout.scan_log_item, this);
        // The layout for a selected row is passed to setSelectedIndex.
        threatAdapter.setSelectedIndex(R.layout.scan_log_item_selected);
        threatAdapter.setEditable(true);
        // The list starts hidden.
        threatAdapter.setVisible(false);
        threatAdapter.setAnimated(true);
        threatAdapter.bindViews(view.findViewById(R.id.list));
    }

    @Override
    public void bindEntity(ScanLog item, View view, ListAdapterKit.SwipeDirection direction) {

        ImageView statusIcon = (ImageView) view.findViewById(R.id.log_status_icon);
        statusIcon.setImageResource(getStatusIcon(item));

        String captionText = getCaptionText(item);
        TextView caption = (TextView)view.findViewById(R.id.log_caption);
        caption.setText(captionText);

        TextView status = (TextView) view.findViewById(R.id.log_status);
        String statusText = getStatusText(item);
        status.setText(statusText);

        TextView date = (TextView) view.findViewById(R.id.log_date);
        date.setText(DateFormatter.formatRelativeDate(item.getDate()));

        TextView time = (TextView) view.findViewById(R.id.log_time);
        time.setText(DateFormatter.formatTime(item.getDate()));

        RtlMirror.mirrorView(view);

        // In right-to-left layouts, date and time are forced to left gravity after mirroring.
        if (RtlMirror.isRtl()) {
            date.setGravity(Gravity.LEFT);
            time.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Infected wins over canceled: a canceled scan that found 3 threats still gets the infected
     * icon.
     */
    private int getStatusIcon(ScanLog item) {
        int result;
        if (item.getInfectedCount() > 0) {
            result = R.drawable.log_status_infected;
        } else if (item.isCanceled()) {
            result = R.drawable.log_status_canceled;
        } else {
            result = R.drawable.log_status_clean;
        }
        return result;
    }

    private String getCaptionText(ScanLog item) {
        String captionText;
        // Scheduled, first-scan and another-scan-in-progress failures share the scheduled caption.
        // Any type not listed falls back to the on-demand caption.
        switch (item.getLogType()) {
            case SCHEDULED:
            case FAILED_ANOTHER_SCAN_IN_PROGRESS:
            case FIRST_SCAN: {
                captionText = ResourceText.getString(R.string.log_caption_scheduled);
                break;
            }

            case ON_DEMAND: {
                captionText = ResourceText.getString(R.string.log_caption_on_demand);
                break;
            }

            case ON_ACCESS: {
                // On-access entries show the display name of the first infiltration record. When
                // the list is null or empty, they show the generic on-access caption.
                List<InfiltrationRecord> scanedTargets = item.getInfiltrations();
                if (scanedTargets != null && !scanedTargets.isEmpty()) {
                    captionText = scanedTargets.get(0).getDisplayName();
                } else {
                    captionText = ResourceText.getString(R.string.log_caption_on_access);
                }
                break;
            }
            case ON_CHARGING: {
                captionText = ResourceText.getString(R.string.log_caption_on_charging);
                break;
            }
            case REMOTE_SCAN: {
                captionText = ResourceText.getString(R.string.log_caption_remote_scan);
                break;
            }
            default: {
                captionText = ResourceText.getString(R.string.log_caption_on_demand);
                break;
            }
        }
        return captionText;
    }

    private String getStatusText(ScanLog item) {
        String statusText;
        // Logs other than on-access report a count. For example, 2 infections give the
        // threats-found-count string formatted with 2; zero infections give the canceled or
        // no-threats text.
        if (item.getLogType() != ScanLog.LogType.ON_ACCESS) {
            int threatsCount = item.getInfectedCount();
            if (threatsCount > 0) {
                statusText = ResourceText.getFormattedString(R.string.threats_found_count, new Object[]{threatsCount});
            } else if (item.isCanceled()) {
                statusText = ResourceText.getString(R.string.scan_canceled);
            } else {
                statusText = ResourceText.getString(R.string.no_threats);
            }
        } else if (item.getInfiltrations() == null || item.getInfiltrations().isEmpty()) {
            // an on-access log may carry no scanned targets
            statusText = ResourceText.getString(R.string.no_threats);
        } else {
            // Only the first infiltration is shown. A blank threat name counts as no threats;
            // otherwise the parsed full name is shown.
            String threatName = item.getInfiltrations().get(0).getThreatName();
            if (StringUtils.isBlank(threatName)) {
                statusText = ResourceText.getString(R.string.no_threats);
            } else {
                statusText = ThreatViewHelper.getThreatDisplayName(threatName);
            }
        }
        return statusText;
    }

    /**
     * Null until bindViews has run.
     */
    public DataListView<ScanLog> getAdapter() {
        return threatAdapter;
    }

}
