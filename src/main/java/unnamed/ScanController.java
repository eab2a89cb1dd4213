/*
 * Runs at most one scan at a time on a lazily created ScanExecutor, holding the ScanSession of the
 * running scan and a FIFO queue of waiting requests. requestScan starts a scan when idle, or
 * queues a request when it preempts a silent scan or is a remote scan. The executor's listener
 * applies progress to the session. When a run ends, it posts and logs the report, drops the
 * executor and starts the next queued request. isScanning, built on the executor's state, drives
 * these choices and is exposed alongside the other query handlers.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.ScanSession.ScanType;
import unnamed.WorkerTask.ResultListener;

public class ScanController extends AbstractHandlerOwner {

    private ScanExecutor scanner;
    /**
     * Latest progress of the running scan; reset to null on each start, so getScanInfo never
     * returns a previous scan's progress.
     */
    private ScanProgress lastScanInfo;
    /**
     * Non-null from start until the run ends; it marks whether progress and end results belong to
     * a tracked scan.
     */
    private ScanSession currentReport = null;
    private ScanRequest currentScanData = null;
    private Queue<ScanRequest> scanQueue = new LinkedList<>();
    private final ResultListener scannerListener = new ResultListener() {
        @Override
        public void onResult(int what, Object data) {
            switch (what) {
                case 0:
                    // Progress that arrives without a tracked session is ignored.
                    if (currentReport != null) {
                        ScanProgress info = (ScanProgress) data;
                        handleProgress(info);
                    }
                    break;
                case -3:
                case -2:
                    if (currentReport != null) {
                        CommandBus.executeCommand(ProtectionSettingKeys.stateKey, currentReport);
                        notifyReport(currentReport);
                        if (currentReport.isSkipUpdates() && currentReport.hasThreats()) {
                            CommandBus.executeCommand(ScanPropertyGroup.includeListProp,
                                    currentReport.getThreats());
                        }
                        if (currentReport.getScanType() == ScanType.FIRST_SCAN) {
                            CommandBus.executeCommand(EventTypes.intInputEvent, Flags.defaultFlags);
                        }
                        // Clearing scanner makes isScanning false before startNextQueuedScan, so
                        // the queued request starts instead of being queued again; the next
                        // getScanner call builds a fresh executor.
                        scanner = null;
                        currentReport = null;
                    }
                    // Runs even when no session was tracked, so the queue keeps draining.
                    startNextQueuedScan();
                    break;
            }
        }

        private void handleProgress(ScanProgress info) {
            if (info.getThreats() != null) {
                CommandBus.executeCommand(ScanPropertyGroup.enabledListProp, info.getThreats());
            }
            currentReport.applyProgress(info);
            updateScanInfo(info);
            // The progress object is handed back to the executor once it has been applied and
            // published.
            scanner.recycleProgress(info);
        }
    };

    private ScanExecutor getScanner() {
        if (scanner == null) {
            scanner = new ScanExecutor();
            scanner.setListener(scannerListener);
        }
        return scanner;
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1016}")
    public ScanProgress getScanInfo() {
        ScanProgress result = null;
        // Returns null when idle or before the first progress result; otherwise it returns a new
        // snapshot combining the last progress, the executor's pause state and the session's
        // threats.
        if (isScanning() && lastScanInfo != null) {
            result = new ScanProgress();
            result.update(lastScanInfo, lastScanInfo.getRunningTime(),
                    scanner.isPaused(), currentReport.getThreats(), lastScanInfo.getScanType());
        }
        return result;
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1013}")
    public void stopScan() {
        if (currentReport != null) {
            // The session is marked stopped before cancelling, so the report posted when the run
            // ends reports isStopped().
            currentReport.stop();
            if (scanner.isPaused()) {
                scanner.resumeScan();
            }
            scanner.cancel();
        }
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1031}")
    public void pauseScanner() {
        getScanner().pauseScan();
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1032}")
    public void resumeScanner() {
        getScanner().resumeScan();
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1018}")
    public ScanSession getCurrentReport() {
        return currentReport;
    }

    private void notifyReport(ScanSession report) {
        // Silent reports are not logged, and neither are charging-type scans that were stopped.
        if (!(report.isSilent() || (report.getScanType() == ScanType.SCAN_WHILE_CHARGING && report.isStopped()))) {
            CommandBus.executeCommand(ScanPropertyGroup.resultTypeProp, new ScanLog(report));
        }
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1011}")
    public boolean requestScan(ScanRequest scanData) {
        boolean toStart = false;
        boolean toQueue = false;
        // Example: a silent charging scan is running when a non-silent on-demand request arrives,
        // so the silent scan is stopped, the new request is queued and true is returned; it starts
        // when the silent run ends. A second non-silent request while a non-silent scan runs is
        // refused with false, unless it is a remote scan.
        if (!isScanning()) {
            toStart = true;
        } else if (currentScanData.isSilent() && !scanData.isSilent()) {
            stopScan();
            toQueue = true;
        } else if (scanData.getScanType() == ScanType.REMOTE_SCAN) {
            toQueue = true;
        }

        if (toQueue) {
            scanQueue.add(scanData);
        }
        if (toStart) {
            currentScanData = scanData;
            lastScanInfo = null;
            // Each start gets a fresh session, which replaces the previous scan's state rather
            // than merging with it.
            currentReport = new ScanSession(scanData);
            TaskScheduler.runTaskWithParams(getScanner(), scanData);
            CommandBus.executeCommand(ProtectionSettingKeys.scanKey, scanData);
            CommandBus.executeCommand(ProtectionSettingKeys.enabledKey, false);
        }
        // True means the request either started now or will start later from the queue.
        return toStart || toQueue;
    }

    private void startNextQueuedScan() {
        ScanRequest scanData = scanQueue.poll();
        if (scanData != null) {
            requestScan(scanData);
        }
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1014}")
    public boolean isScanning() {
        // An executor that is kept but not in the RUNNING state counts as idle.
        return scanner != null && scanner.getState() == TaskState.RUNNING;
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1015}")
    public boolean isScanPaused() {
        return scanner != null && scanner.isPaused();
    }

    private void updateScanInfo(ScanProgress info) {
        CommandBus.executeCommand(ScanSettingKeys.threatResultKey, info);
        lastScanInfo = info;
    }
}
