/*
 * Binds the scan report panel and switches it between two modes. bindViews looks up every text
 * view once and keeps them in fields, so it must run before any other method. bindProgress shows
 * the header with the current object and hides the time rows while a scan runs. bindReport hides
 * the header and shows the times, level, scan type, stop badge and threat summary of a finished
 * session. The visibility setters toggle a value and its label together, so a caller can hide
 * single rows in either mode.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class ScanReportView extends BaseController implements ViewBinder {
    /**
     * Each field is filled once by bindViews from a child of the bound root.
     */
    private TextView headerView, threatCountView, threatLabelView, startedView, badgeView;
    private TextView endedView, countView, countLabelView, durationView, durationLabelView;
    private TextView levelView, levelLabelView, filesView, filesLabelView;
    private View rootView;

    @Override
    public void bindViews(View view) {
        headerView = (TextView) view.findViewById(R.id.report_header);
        badgeView = (TextView) view.findViewById(R.id.report_badge);
        countView = (TextView) view.findViewById(R.id.report_count);
        countLabelView = (TextView) view.findViewById(R.id.report_count_label);
        durationView = (TextView) view.findViewById(R.id.report_duration);
        durationLabelView = (TextView) view.findViewById(R.id.report_duration_label);
        threatCountView = (TextView) view.findViewById(R.id.report_threat_count);
        threatLabelView = (TextView) view.findViewById(R.id.report_threat_label);
        startedView = (TextView) view.findViewById(R.id.report_started);
        endedView = (TextView) view.findViewById(R.id.report_ended);
        levelView = (TextView) view.findViewById(R.id.report_level);
        levelLabelView = (TextView) view.findViewById(R.id.report_level_label);
        filesView = (TextView) view.findViewById(R.id.report_files);
        filesLabelView = (TextView) view.findViewById(R.id.report_files_label);
        rootView = view;
        RtlMirror.mirrorView(rootView);
    }

    public void setHeaderVisible(boolean visible) {
        ViewUtils.setVisible(headerView, visible);
    }

    public void setTimesVisible(boolean visible) {
        // The started and ended views are always toggled as a pair.
        ViewUtils.setVisible(startedView, visible);
        ViewUtils.setVisible(endedView, visible);
    }

    public void setDurationVisible(boolean visible) {
        ViewUtils.setVisible(durationView, visible);
        ViewUtils.setVisible(durationLabelView, visible);
    }

    public void setCountVisible(boolean visible) {
        ViewUtils.setVisible(countView, visible);
        ViewUtils.setVisible(countLabelView, visible);
    }

    public void setBadgeVisible(boolean visible) {
        ViewUtils.setVisible(badgeView, visible);
    }

    public void bindProgress(ScanProgress scanProgress) {
        setHeaderVisible(true);
        setTimesVisible(false);
        // The header carries the object being scanned. bindReport hides it again.
        headerView.setText(scanProgress.getCurrentObject());
        setCount(scanProgress.getScannedFiles());
        setDuration(scanProgress.getRunningTime());
    }

    public void bindReport(ScanSession report) {

        setHeaderVisible(false);
        setTimesVisible(true);
        setDuration(report.getElapsed());
        setCount(report.getScannedCount());
        // The start time is turned into a long through getTime() and then formatted as date and
        // time.
        setStartTime(report.getStartTime().getTime());
        // The badge is shown only for sessions that were stopped and is hidden otherwise.
        setBadgeVisible(report.isStopped());

        // The numeric level is mapped through ScanLevels.findLevel to the string resource for its
        // name.
        levelView.setText(ScanLevels.findLevel(report.getLevel()).getNameId());
        filesView.setText(ScanTypeTitles.getScanTypeTitle(report.getScanType()));

        // The threat summary is bound last, after every other report field.
        bindThreats(report.getThreats());
    }

    public void setStartTime(long started) {
        // Setting a start time also makes both time views visible, whatever setTimesVisible was
        // given before.
        setTimesVisible(true);
        startedView.setText(DateFormatter.formatDateAndTime(started));
    }

    public void setLevel(int level) {
        levelView.setText(ScanLevels.findLevel(level).getNameId());
    }

    public void setLevelVisible(boolean visible) {
        ViewUtils.setVisible(levelView, visible);
        ViewUtils.setVisible(levelLabelView, visible);
    }

    public void setFilesVisible(boolean visible) {
        ViewUtils.setVisible(filesView, visible);
        ViewUtils.setVisible(filesLabelView, visible);
    }

    public void setCount(int count) {
        countView.setText(String.valueOf(count));
    }

    public void setDuration(long duration) {
        // The duration is shown as the clock string from DateFormatter.formatClock.
        durationView.setText(DateFormatter.formatClock(duration));
    }

    /**
     * With no threats, the count is hidden and the label shows the no-threats text in the clean
     * colour. Otherwise count and label are coloured by the highest severity: warning only when it
     * is SCAN_WARNING, critical for any other. The count shows the list size, so two threats whose
     * worst is SCAN_WARNING show 2 in the warning colour.
     */
    public void bindThreats(List<ThreatItem> threats) {
        if (threats.isEmpty()) {
            threatCountView.setVisibility(View.GONE);
            ViewUtils.setTextColorRes(threatLabelView, R.color.clean);
            threatLabelView.setVisibility(View.VISIBLE);
            threatLabelView.setText(R.string.no_threats);
        } else {
            if (ThreatViewHelper.getHighestSeverity(threats) == ThreatName.ThreatSeverity.SCAN_WARNING) {
                ViewUtils.setTextColorRes(threatLabelView, R.color.warning);
                ViewUtils.setTextColorRes(threatCountView, R.color.warning);
            } else {
                ViewUtils.setTextColorRes(threatLabelView, R.color.critical);
                ViewUtils.setTextColorRes(threatCountView, R.color.critical);
            }
            threatCountView.setVisibility(View.VISIBLE);
            threatCountView.setText(String.valueOf(threats.size()));
            threatLabelView.setVisibility(View.VISIBLE);
            threatLabelView.setText(R.string.threats_found);
        }
    }

    /**
     * Replaces the threat summary with a reason text in the warning colour and hides the count. A
     * later bindThreats call sets the label back.
     */
    public void setReasonText(int reasonStringId) {
        threatLabelView.setVisibility(View.VISIBLE);
        ViewUtils.setTextColorRes(threatLabelView, R.color.warning);
        threatLabelView.setText(reasonStringId);
        threatCountView.setVisibility(View.GONE);
    }
}
