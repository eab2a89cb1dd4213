/*
 * Keeps cloud hashing and maintenance in step with the stored live-grid protection flag. One
 * lazily built CloudMaintenanceTask is shared, and every fetch through getCloudScanner reapplies
 * the stored flag to its hashing switch. Hash calculation runs on each stop until the task reports
 * result -3, which marks the hashes as calculated. Maintenance runs after an activation result,
 * and only for licensed users with protection on.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import unnamed.CloudMaintenanceTask.CloudMaintenanceCommand;
import unnamed.WorkerTask.ResultListener;

public class CloudScanController extends AbstractHandlerOwner {

    private CloudMaintenanceTask cloudScanner;

    @Override
    public void onLegacyStop() {
        super.onLegacyStop();
        // The flag is set only by the listener's -3 result, so calculation is retried on each stop
        // until one run reports it.
        if (!Settings3.getValue(AntivirusSettings.CLOUD_HASHES_CALCULATED)) {
            runCloudHashCalculation();
        }
        boolean isProtectionEnabled = isProtectionEnabled();
        CommandBus.executeCommand(EventTypes.booleanInputEvent, isProtectionEnabled);
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${280}")
    public void onActivationResult(ActivationContext activationResult) {
        runCloudMaintenance();
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1043}")
    private void onProtectionStateChanged(boolean liveProtection) {
        // The setting is written before getCloudScanner reads it back, so the stored value and the
        // applied value agree.
        Settings3.setValue(AntivirusSettings.LIVE_GRID_ACTIVE, liveProtection);
        CommandBus.executeCommand(EventTypes.booleanInputEvent, liveProtection);
        getCloudScanner().setHashingEnabled(liveProtection);
    }

    private CloudMaintenanceTask getCloudScanner() {
        if (cloudScanner == null) {
            cloudScanner = new CloudMaintenanceTask();
            cloudScanner.setListener(new ResultListener() {
                @Override
                public void onResult(int what, Object data) {
                    switch (what) {
                        case -3:
                            Settings3.setValue(AntivirusSettings.CLOUD_HASHES_CALCULATED, true);
                            break;
                    }
                }
            });
        }
        // Applied on every fetch, not only at creation, so a task built earlier picks up later
        // changes to the setting.
        cloudScanner.setHashingEnabled(isProtectionEnabled());
        return cloudScanner;
    }

    public void runCloudHashCalculation() {
        TaskScheduler.runTaskWithParams(getCloudScanner(), CloudMaintenanceCommand.CALCULATE_CLOUD_HASHES);
    }

    private void runCloudMaintenance() {
        if (LicenseUtils2.isLicensed() && isProtectionEnabled()) {
            TaskScheduler.runTaskWithParams(getCloudScanner(), CloudMaintenanceCommand.RUN_CLOUD_MAINTENANCE);
        }
    }

    private boolean isProtectionEnabled() {
        return Settings3.getValue(AntivirusSettings.LIVE_GRID_ACTIVE);
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${342}")
    private void reloadProtectionState() {
        // Runs the full change path with the stored value, which republishes it and reapplies it
        // to the task.
        onProtectionStateChanged(Settings3.getValue(AntivirusSettings.LIVE_GRID_ACTIVE));
    }
}
