/*
 * Decides when a scan should be requested while the device charges, and asks its listener to start
 * it. Two rules are tried in list order. The first matches a premium license with the
 * scan-while-charging setting on. The second matches a free license whose scan database has moved
 * past the version last scanned. triggerMatchingRule asks for a scan only when power is connected,
 * the device is ready, scanEnabled is set and no charging scan is marked in progress. While power
 * is connected but the device is not ready, scheduleNextCheck reposts rescheduleTask every minute.
 * setListener must come before start, since start runs the task and may call the listener at once.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

import com.quanorix.commontools.core.commands.Handler;

import java.util.Arrays;
import java.util.List;

import unnamed.ScanSession.ScanType;

public class ChargingScanScheduler implements ClickReceiver, SettingListener {

    /**
     * Scans may start only while this is true; start sets it from the screen state, and the two
     * charging handlers switch it on and off.
     */
    boolean scanEnabled;
    ChargingScanListener listener;
    /**
     * Set once a charging-type scan finishes unstopped, and cleared by onScanStopped; while it is
     * set, neither triggering nor rescheduling happens.
     */
    boolean scanInProgress = false;
    /**
     * Each run tries the rules and then, if power is still connected but the device is not ready,
     * posts itself again, which gives a once-a-minute poll.
     */
    Task rescheduleTask = new Task() {
        @Override
        public void run() {
            triggerMatchingRule();
            scheduleNextCheck();
        }
    };
    /**
     * Order matters: findMatchingRule returns the first match, so the premium rule wins over the
     * free-license rule.
     */
    List<ScanRule> scanRules = Arrays.asList(
            createScheduledRule(),
            createChargingRule()
    );

    public void setListener(ChargingScanListener listener) {
        this.listener = listener;
    }

    public void start() {
        CommandBus.registerHandler(this);
        // Screen changes reach only receivers registered while the app runs, and so does the
        // charger since Android 8; the core receiver hands them to ScreenStateHandler and
        // PowerStateReceiver.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        AppContext.getContext().registerReceiver(new CoreReceiver(), filter);
        Settings3.addListener(AntivirusSettings.SCAN_WHILE_CHARGING, this);
        // Scans are enabled at start only when the screen is already off.
        scanEnabled = Components.getComponent(ScreenStateChecker.class).isScreenOn() ? false : true;
        // Runs the check right away rather than a minute later, so a device that is already
        // charging and ready is scanned at once.
        rescheduleTask.run();
    }

    @NonNull
    private ScanRule createChargingRule() {
        return new ScanRule() {
            @Override
            public boolean matches() {
                // Only free licenses qualify, and only after a newer scan database has arrived.
                return LicenseUtils2.isFree() && isDatabaseUpdated();
            }

            private boolean isDatabaseUpdated() {
                int lastScanVersion = Settings3.getValue(AntivirusSettings.LAST_SCAN_DB_VERSION);
                int actualScanVersion = ScanContextHolder.getContextLevel();
                // Example: a last scanned version of 5 and a current one of 7 gives true; a stored
                // 0 means no version has been recorded, so this rule never fires before the first
                // completed scan.
                return lastScanVersion > 0 && actualScanVersion > lastScanVersion;
            }

            @Override
            public ScanRequest createScanData() {
                // Fixed level 1, marked silent; ScanController stops a running silent scan when a
                // non-silent request arrives, so this scan gives way to those.
                ScanRequest scanData = new ScanRequest(ScanType.SCAN_WHILE_CHARGING, 1, true);
                scanData.setSilent(true);
                return scanData;
            }
        };
    }

    @NonNull
    private ScanRule createScheduledRule() {
        return new ScanRule() {
            @Override
            public boolean matches() {
                return LicenseUtils2.isPremium() && Settings3.getValue(AntivirusSettings.SCAN_WHILE_CHARGING).booleanValue();
            }

            @Override
            public ScanRequest createScanData() {
                // Premium scans use the automatic-scan level from settings instead of a fixed
                // level.
                return new ScanRequest(ScanType.SCAN_WHILE_CHARGING,
                        Settings3.getValue(AntivirusSettings.SCANNER_LEVEL_AUTOMATIC_SCANS), true);
            }
        };
    }

    public void scheduleChargingScan() {

        // Called on license changes; it only re-arms the minute poll and does not trigger a scan
        // itself.
        scheduleNextCheck();
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1057}")
    public void onScanFinished(ScanSession report) {
        // Stopped scans record nothing, so an interrupted scan leaves the database rule eligible.
        if (!report.isStopped()) {
            int dbVersion = ScanContextHolder.getContextLevel();
            // A level of 0 is not stored, because isDatabaseUpdated treats a stored value of 0 or
            // less as no scan yet.
            if (dbVersion != 0) {
                Settings3.setValue(AntivirusSettings.LAST_SCAN_DB_VERSION, dbVersion);
            }
            if (report.getScanType() == ScanType.SCAN_WHILE_CHARGING) {
                scanInProgress = true;
            }
        }
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${311}")
    public void onScanTriggered() {
        // Restarts polling only when some rule currently matches.
        if (hasMatchingRule()) {
            scheduleNextCheck();
        }
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${312}")
    public void onScanStopped() {
        // Clearing the flag lets later checks run again; then the listener is told to stop a
        // running charging scan, and the pending minute check is dropped.
        scanInProgress = false;
        cancelChargingScan();
        cancelScheduledCheck();
    }

    private boolean hasMatchingRule() {
        return findMatchingRule() != null;
    }

    private ScanRule findMatchingRule() {
        ScanRule result = null;
        for (ScanRule rule : scanRules) {
            if (rule.matches()) {
                result = rule;
                break;
            }
        }
        return result;
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${302}")
    public void onChargingStopped() {
        scanEnabled = false;
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${301}")
    public void onChargingStarted() {
        scanEnabled = true;
        triggerMatchingRule();
    }

    private void triggerMatchingRule() {
        // Power and readiness are read fresh from PowerState on each call; listener must already
        // be set, since a matching rule calls it directly.
        if (PowerState.isPowerConnected() && PowerState.isReadyForScan() && scanEnabled && !scanInProgress) {
            ScanRule rule = findMatchingRule();
            if (rule != null) {
                listener.onScanRequested(rule.createScanData());
            }
        }
    }

    private void cancelChargingScan() {
        // The connected check here comes from a command-bus query, not from PowerState, and the
        // listener is told only when the current scan item is of the charging type.
        if (isPowerConnected() && getScanType() == ScanType.SCAN_WHILE_CHARGING) {
            listener.onChargingScanStopped();
        }
    }

    // re-checks the conditions a minute later while connected but not yet ready
    private void scheduleNextCheck() {
        // Example: power connected, device not ready and a rule matching, so the task is posted
        // for 60000 ms later; if the device is ready when it runs, the scan is requested and no
        // new check is posted.
        if (hasMatchingRule() && PowerState.isPowerConnected() && !PowerState.isReadyForScan() && !scanInProgress) {
            TaskServices.get(LocationProviderCommand.class).scheduleTask(rescheduleTask, 60000L, 16);
        }
    }

    private void cancelScheduledCheck() {
        TaskServices.get(LocationProviderCommand.class).cancelTask(rescheduleTask);
    }

    @Override
    public void onSettingChanged(SettingKey<?> sender, Object newValue, ListChangeType type) {
        // Only the scan-while-charging setting matters here, because the premium rule reads it.
        if (AntivirusSettings.SCAN_WHILE_CHARGING.equals(sender)) {
            scheduleNextCheck();
        }
    }

    private boolean isPowerConnected() {
        return CommandBus.executeCommand(ScanPropertyGroup.heuristicProp).getResult().booleanValue();
    }

    private ScanType getScanType() {
        return CommandBus.executeCommand(ScanPropertyGroup.scanItemProp).getResult().getScanType();
    }

    interface ScanRule {
        boolean matches();

        ScanRequest createScanData();
    }

    interface ChargingScanListener {
        void onScanRequested(ScanRequest scanData);

        void onChargingScanStopped();
    }
}
