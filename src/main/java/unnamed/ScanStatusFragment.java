/*
 * Shows a scan in progress or finished: a progress bar, a status line, a report panel and the
 * threat list inherited from ThreatListBaseFragment. updateScanProgress merges newly reported
 * threats into the list and refreshes the panel. The pause, resume and finish callbacks switch the
 * panel mode and store the state as a tag on the progress bar. onScanFinished replaces the list
 * with the report's threats that have no action yet.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

public class ScanStatusFragment extends ThreatListBaseFragment<ThreatItem> {

    private ProgressBar progressView;
    private ScanReportView reportView;
    private TextView emptyView, statusView;

    public ScanStatusFragment() {
        setContentLayoutId(R.layout.scan_status_fragment);
    }

    enum ScanState {
        SCAN_RUNNING,
        SCAN_PAUSED,
        SCAN_FINISHED
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        statusView = (TextView) view.findViewById(R.id.scan_status);
        emptyView = (TextView) view.findViewById(R.id.empty_message);

        // The report panel is a separate controller bound to its own sub-view.
        reportView = new ScanReportView();
        reportView.bindViews(view.findViewById(R.id.scan_report));

        progressView = (ProgressBar) view.findViewById(R.id.scan_progress);
        // Runs after super.bindViews, which creates the adapter that updateEmptyState counts
        // through.
        updateEmptyState();
    }

    @Override
    protected void bindItem(ThreatItem item, View view) {
        super.bindItem(item, view);
        // Rows get the item background unless the adapter's getPosition() returns 0.
        if (getAdapter().getPosition() != 0)
            view.setBackgroundResource(R.drawable.threat_item_background);
    }

    public void onScanPaused() {
        reportView.setHeaderVisible(true);
        reportView.setTimesVisible(false);
        statusView.setText(R.string.scan_paused);
        // The scan state is kept as a tag on the progress bar rather than in a field of this
        // fragment.
        progressView.setTag(R.id.scan_state_tag, ScanState.SCAN_PAUSED);
    }

    public void onScanResumed() {
        getAdapter().setSelectable(false);
        reportView.setHeaderVisible(true);
        reportView.setTimesVisible(false);
        statusView.setText(R.string.scan_running);
        progressView.setTag(R.id.scan_state_tag, ScanState.SCAN_RUNNING);
    }

    public void onScanFinished(ScanSession report) {
        reportView.setHeaderVisible(false);
        reportView.setTimesVisible(true);
        // Forced to 100 so the bar ends full, whatever the last progress update was.
        setProgressValue(100);
        statusView.setText(R.string.scan_finished);
        progressView.setTag(R.id.scan_state_tag, ScanState.SCAN_FINISHED);
        // Items become selectable only when the scan finishes; onScanResumed turns this off again.
        getAdapter().setSelectable(true);
        showReportThreats(report);
    }

    public void updateScanProgress(ScanProgress info) {
        addThreatsFromProgress(info);
        reportView.bindProgress(info);
        // The threat summary is rebuilt from the whole list only when this update carried threats.
        if (info.hasThreats())
            updateReport();
        setProgressValue(info.getProgress());
    }

    public void setSelectable(boolean selectable) {
        getAdapter().setSelectable(selectable);
    }

    private void setProgressValue(int progress) {
        // In right-to-left layouts the value is inverted, so 30 percent is drawn as 70.
        int progressValue = RtlMirror.isRtl() ? 100 - progress : progress;
        progressView.setProgress(progressValue);
    }

    private void addThreatsFromProgress(ScanProgress info) {
        List<ThreatItem> threats = info.getThreats();
        if (threats != null) {
            // addItem skips threats already in the list, so repeated progress reports add each one
            // at most once.
            for (ThreatItem threat : threats)
                addItem(threat);
        }
    }

    public void updateReport() {
        reportView.bindThreats(getAdapter().getAllItems());
    }

    public void showEmptyMessage() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.scan_empty_message);
    }

    public void showReportThreats(ScanSession report) {

        reportView.bindReport(report);
        List<ThreatItem> unresolvedThreats = new LinkedList<ThreatItem>();

        // The session is iterated for its threats, and those that already have an action are left
        // out.
        for (ThreatItem threat : report) {
            if (!threat.hasAction())
                unresolvedThreats.add(threat);
        }

        setItems(unresolvedThreats);
    }

}
