/*
 * A progress snapshot that adds running time, a paused flag, the current threat list and the scan
 * action type to the base ScanProgress2 counters. The update method copies the counters from
 * another ScanProgress2 and stores the extra values in one call.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class ScanProgress extends ScanProgress2 {

    private long elapsedTime;
    private List<ThreatItem> threats;
    private ScanCommand.ScanAction scanType;
    private boolean paused;

    public void update(ScanProgress2 info, long runningTime, boolean isPaused, LinkedList<ThreatItem> newThreats, ScanCommand.ScanAction typeScan) {
        // Copies progress, scanned files, scanned objects, infected count and current object
        // through the inherited updateWithInfected.
        this.updateWithInfected(info.getProgress(), info.getScannedFiles(), info.getScannedObjects(), info.getInfected(), info.getCurrentObject());
        // The caller's list is stored as the same object, so later changes to it show through
        // getThreats.
        threats = newThreats;
        elapsedTime = runningTime;
        scanType = typeScan;
        paused = isPaused;
    }

    public long getRunningTime() {
        return elapsedTime;
    }

    public boolean isPaused() {
        return paused;
    }

    public List<ThreatItem> getThreats() {
        return threats;
    }

    public boolean hasThreats() {
        // Null-safe: a snapshot with no list yet reports false.
        return threats != null && threats.size() > 0;
    }

    public ScanCommand.ScanAction getScanType() {
        return scanType;
    }

}
