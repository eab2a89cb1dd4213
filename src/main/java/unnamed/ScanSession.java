/*
 * Tracks one running scan. It is created from a ScanRequest, whose type, label, level, silent flag
 * and skip-updates flag it copies, and it records the start time at that moment. applyProgress is
 * called with each ScanProgress: it replaces the scanned count and elapsed time and merges newly
 * reported threats into a list that is kept across calls. Callers read that live list through
 * iteration or getThreats, and stop only sets a flag that isStopped reports.
 */
package unnamed;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ScanSession implements Iterable<ThreatItem> {

    private int scannedCount;
    private long elapsed;
    private boolean stopped;
    private Date startTime;
    private LinkedList<ThreatItem> threats;
    private ScanType scanType;
    private String targetLabel;
    private int scanLevel;
    private boolean silent;
    private boolean skipUpdates;

    public ScanSession(ScanRequest scanData) {
        startTime = new Date();
        threats = new LinkedList<ThreatItem>();
        scanType = scanData.getScanType();
        targetLabel = scanData.getLabel();
        scanLevel = scanData.getLevel();
        silent = scanData.isSilent();
        skipUpdates = scanData.isSkipUpdates();
    }

    public void applyProgress(ScanProgress progressInfo) {
        scannedCount = progressInfo.getScannedFiles();
        elapsed = progressInfo.getRunningTime();
        // A null threat list leaves the stored threats untouched.
        List<ThreatItem> newTreats = progressInfo.getThreats();
        if (newTreats != null) {
            for (ThreatItem threat : newTreats) {
                // contains uses ThreatItem.equals, which also compares the action code. A threat
                // reported again with a different action therefore counts as new. Each new threat
                // goes to the front, so the list [A] merged with [A, B] becomes [B, A], and within
                // a single batch the order is reversed.
                if (!threats.contains(threat))
                    threats.addFirst(threat);
            }
        }
    }

    public ScanType getScanType() {
        return scanType;
    }

    public int getLevel() {
        return scanLevel;
    }

    public boolean isSilent() {
        return silent;
    }

    public Date getStartTime() {
        return startTime;
    }

    public long getElapsed() {
        return elapsed;
    }

    public int getScannedCount() {
        return scannedCount;
    }

    public boolean hasThreats() {
        return !threats.isEmpty();
    }

    public int countActiveThreats() {
        int result = 0;
        // Counts the threats whose action is still CODE_UNSET. Threats that have any action set
        // are excluded.
        for (ThreatItem threat : threats) {
            if (!threat.hasAction()) {
                result++;
            }
        }
        return result;
    }

    @Override
    public Iterator<ThreatItem> iterator() {
        // Iterates the live list, so calling applyProgress during an iteration changes the list
        // being iterated.
        return threats.iterator();
    }

    public LinkedList<ThreatItem> getThreats() {
        return threats;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public String getLabel() {
        return targetLabel;
    }

    public boolean isSkipUpdates() {
        return skipUpdates;
    }

    /**
     * Each scan type carries a fixed integer id, and UNDEFINED uses -1.
     */
    public static enum ScanType {
        UNDEFINED( -1),
        ON_DEMAND( 0x3010100), ON_ACCESS( 0x3010101), ON_SILENT( 0x3010102), SCAN_WHILE_CHARGING( 0x3010103), SCHEDULED( 0x3010104),  REMOTE_SCAN( 0x3010106),FIRST_SCAN( 0x3010105);

        private int scanId;

        ScanType(int scanId) {
            this.scanId = scanId;
        }
        public int getId(){
            return scanId;
        }
    }

}
