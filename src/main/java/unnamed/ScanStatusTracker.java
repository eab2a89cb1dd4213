/*
 * Keeps the last scan report worth showing and answers status and report queries from it. A scan
 * start clears the kept report and enqueues a flag that is true for non-silent scans. A finished
 * report clears that flag, and the report is kept only when it is not silent and is either
 * on-demand or arrives while the UI is visible. Later threat-action changes are copied into the
 * kept report.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

import unnamed.ScanSession.ScanType;

public class ScanStatusTracker extends BaseCommandHandler {
    private ScanSession lastReport = null;
    private boolean visibleInUi;

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1056}")
    public void onScanStarted(ScanRequest scanData)    {
        lastReport = null;
        CommandBus.enqueueCommand(ScanSettingKeys.enabledFlagKey, !scanData.isSilent());
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1057}")
    public void onScanReport(ScanSession report) {
        CommandBus.enqueueCommand(ScanSettingKeys.enabledFlagKey, false);

        // visibleInUi is read when the report arrives, so a later setVisible does not bring back
        // an earlier report.
        if (!report.isSilent() && (report.getScanType() == ScanType.ON_DEMAND || visibleInUi)) {
            lastReport = report;
        }
    }

    @Handler(declaredIn = ScanProperties.class, key = "${1007}")
    public Integer getScanStatus() {
        // Example: both queries true gives 2, and only the first true gives 1; otherwise the
        // result is 3 when a report is kept and 0 when none is.
        int status = 0;

        if (CommandBus.executeCommand(ScanPropertyGroup.heuristicProp).getResult().booleanValue()) {
            if (CommandBus.executeCommand(ScanPropertyGroup.archiveProp).getResult().booleanValue()) {
                status = 2;
            } else {
                status = 1;
            }
        } else if (hasLastReport()) {
            status = 3;
        }
        return status;
    }

    @Handler(declaredIn = ScanProperties.class, key = "${1009}")
    public ScanSession getLastReport() {
        return lastReport;
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1017}")
    public void onThreatsUpdated(List<ThreatItem> threats) {
        if (threats != null)
            updateThreats(threats);
    }

    @Handler(declaredIn = ScanProperties.class, key = "${1010}")
    public void onResultsCleared() {
        lastReport = null;
    }

    @Handler(declaredIn = ScanProperties.class, key = "${1008}")
    public void setVisible(boolean b) {
        visibleInUi = b;
    }

    private boolean hasLastReport() {
        return lastReport != null;
    }

    private void updateThreats(List<ThreatItem> threats) {
        if (lastReport != null) {
            // Each kept threat takes the action of the first matching entry in the update; threats
            // with no match keep their action.
            for (ThreatItem scanThreat : lastReport) {
                for (ThreatItem threat : threats) {
                    if (scanThreat.isSameThreat(threat)) {
                        scanThreat.setAction(threat.getAction());
                        break;
                    }
                }
            }
        }
    }
}
