/*
 * Describes a scan to be started: its type, its list of ScanCommand targets, a level and flags for
 * silence, update skipping and wakelock. ScanSession copies these values when it is created, so
 * changes made afterwards, for example through setSilent, do not reach a session that already
 * exists.
 */
package unnamed;

import java.util.List;

public class ScanRequest {

    private String label;
    private boolean skipUpdates = false;
    private boolean requiresWakelock = false;
    private boolean silent = false;
    private ScanSession.ScanType scanType;
    private List<ScanCommand> customTargets;
    private int level;


    public ScanRequest(ScanSession.ScanType scanType, int scanLevel, boolean requireWakelock) {
        this.scanType = scanType;
        // The target list is built from the level through ScanCommandFactory.createCommands.
        this.customTargets = ScanCommandFactory.createCommands(scanLevel);
        this.level = scanLevel;
        this.requiresWakelock = requireWakelock;
    }

    public ScanRequest(ScanSession.ScanType scanType, List<ScanCommand> customScanTargets) {
        this.scanType = scanType;
        this.customTargets = customScanTargets;
        // When explicit targets are given, the level is fixed at 2 and requiresWakelock keeps its
        // false default.
        this.level = 2;
    }

    public ScanRequest(ScanSession.ScanType scanType, int scanLevel) {
        // Same as the level-based constructor, with the wakelock flag set to false.
        this(scanType, scanLevel, false);
    }

    public ScanSession.ScanType getScanType() {
        return scanType;
    }

    public int getLevel() {
        return level;
    }

    public List<ScanCommand> getTargets() {
        return customTargets;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSkipUpdates() {
        return skipUpdates;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean requiresWakelock() {
        return requiresWakelock;
    }
}
