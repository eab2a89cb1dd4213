/*
 * Sends every scan request through one bus command whose boolean result says whether the scan was
 * accepted, and keeps a single bus command scheduled for the next weekly slot. Scans come from
 * on-demand and direct requests, the scheduled command, a deferred first scan and the
 * ChargingScanScheduler it owns as that scheduler's listener. The scheduled slot is recomputed on
 * start, on changes to either scheduled-scan setting and on license changes. It is also recomputed
 * after a scheduled scan reports and after a scheduled scan is refused.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.Calendar;

import unnamed.ChargingScanScheduler.ChargingScanListener;
import unnamed.ScanLog.LogType;
import unnamed.ScanSession.ScanType;

public class ScheduledScanController extends AbstractHandlerOwner implements ChargingScanListener, SettingListener {

    private ChargingScanScheduler chargingScheduler = new ChargingScanScheduler();
    /**
     * Set when the first scan is deferred; cleared only once an update finishes and the first scan
     * is accepted, so a refused first scan waits for the next update result.
     */
    private boolean pendingScan;

    @Override
    public void onStart() {
        Settings3.addListener(AntivirusSettings.ACTIVE_SCHEDULED_SCAN, this);
        Settings3.addListener(AntivirusSettings.SCHEDULED_SCAN, this);
        // The listener must be set before start, which may request a scan immediately.
        chargingScheduler.setListener(this);
        chargingScheduler.start();
        rescheduleNextScan();
        super.onStart();
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1012}")
    public void startOnDemandScan() {
        requestScan(new ScanRequest(ScanType.ON_DEMAND, Settings3.getValue(AntivirusSettings.SCANNER_LEVEL)));
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1040}")
    public void startScan(ScanRequest scanData) {
        requestScan(scanData);
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1052}")
    public void onScheduledScanCommand(Command command) {
        // Scheduled scans carry the true flag, as premium charging scans do, and use the
        // automatic-scan level.
        if (!requestScan(new ScanRequest(ScanType.SCHEDULED,
                Settings3.getValue(AntivirusSettings.SCANNER_LEVEL_AUTOMATIC_SCANS), true))) {
            CommandBus.executeCommand(ScanPropertyGroup.resultTypeProp,
                    new ScanLog(LogType.FAILED_ANOTHER_SCAN_IN_PROGRESS));
            // An accepted scan is rescheduled later by onScheduledScanReport; a refused one
            // reschedules here, since no report will come for it.
            rescheduleNextScan();
        }
    }

    @Handler(declaredIn = Settings2.class, key = "${744}")
    protected void onFirstStart() {
        scheduleInitialScan();
    }

    private void scheduleInitialScan() {
        if (CommandBus.executeCommand(LicenseProperties.deferFirstScanKey).getResult().booleanValue()) {
            pendingScan = true;
        } else {
            startFirstScan();
        }
    }

    protected boolean startFirstScan() {
        // Fixed level 2, with no silent flag.
        return requestScan(new ScanRequest(ScanType.FIRST_SCAN, 2));
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1057}")
    public void onScheduledScanReport(ScanSession report) {
        if (report.getScanType() == ScanType.SCHEDULED) {
            rescheduleNextScan();
        }
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${330}")
    public void onUpdateFinished(UpdateResult result) {
        // A successful update and a canceled one both release the deferred first scan.
        if (pendingScan && (result.isSuccess() || result.isCanceled())) {
            if (startFirstScan()) {
                pendingScan = false;
            }
        }
    }

    @Override
    public void onScanRequested(ScanRequest scanData) {
        requestScan(scanData);
    }

    @Override
    public void onChargingScanStopped() {
        CommandBus.executeCommand(ScanPropertyGroup.scanOnOpenProp);
    }

    @Override
    public void onLicenseTypeChanged(LicenseCategory type) {
        super.onLicenseTypeChanged(type);
        // Charging scans and scheduled scans both depend on the premium check, so both are
        // re-evaluated.
        chargingScheduler.scheduleChargingScan();
        rescheduleNextScan();
    }

    @Override
    public void onSettingChanged(SettingKey<?> sender, Object newValue, ListChangeType type) {
        if (AntivirusSettings.ACTIVE_SCHEDULED_SCAN.equals(sender)
                || AntivirusSettings.SCHEDULED_SCAN.equals(sender)) {
            rescheduleNextScan();
        }
    }

    private void rescheduleNextScan() {
        if (isScheduledScanEnabled()) {
            ScanSchedule scheduledScanItem = Settings3.getValue(AntivirusSettings.SCHEDULED_SCAN);
            long nextRunAt = calculateNextRunTime(scheduledScanItem.getDays(), scheduledScanItem.getTimeInMinutes());
            // -1 means no day is selected in the mask.
            if (nextRunAt > -1) {
                scheduleScanAt(nextRunAt);
            } else {
                cancelScheduledScan();
            }
        } else {
            cancelScheduledScan();
        }
    }

    private boolean isScheduledScanEnabled() {
        return LicenseUtils2.isPremium() && Settings3.getValue(AntivirusSettings.ACTIVE_SCHEDULED_SCAN).booleanValue();
    }

    private void scheduleScanAt(long nextRunAt) {
        // Registers a command for the absolute time nextRunAt; cancelScheduledScan removes it by
        // the same key.
        CommandServices.get(LocationProviderCommand.class).scheduleCommand(
                new Command(ProtectionSettingKeys.categoryKey), nextRunAt, 16);
    }

    private void cancelScheduledScan() {
        ComponentRegistry.get(LocationProviderCommand.class).cancelCommand(ProtectionSettingKeys.categoryKey);
    }

    private long calculateNextRunTime(int runInDaysMask, int runAtTimeInMinutes) {
        long nextRunAt = -1;
        // Bit 0 of the mask is Calendar.SUNDAY (DAY_OF_WEEK 1), up to bit 6 for Saturday; a mask
        // of 0 or less gives -1.
        if (runInDaysMask > 0) {
            //get time in milliseconds
            long currentTime = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(currentTime);
            cal.set(Calendar.HOUR, 0);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long todayExceptTime = cal.getTimeInMillis();// вот здесь возьмем время без времени
            long minutesOfToday = (currentTime - todayExceptTime) / 60000L;// теперь сколько минут прошло

            int today = cal.get(Calendar.DAY_OF_WEEK);
            // Today counts only if its bit is set and the current time is still before the slot;
            // at the exact minute, the next matching day is used.
            if ((1 << (today - 1) & runInDaysMask) != 0 && minutesOfToday < runAtTimeInMinutes) {
                nextRunAt = todayExceptTime + (60000 * runAtTimeInMinutes);
            } else {
                // Example: Wednesday (DAY_OF_WEEK 4), mask 2 (Monday only) and a slot at 600
                // minutes. Shifts 1 to 4 test bits 4, 5, 6 and 0, and shift 5 tests bit 1 and
                // matches, so the run is midnight plus 600 minutes plus five days. If only today's
                // bit is set, shift 7 lands on the same weekday next week.
                int daysShift = 1;
                while (daysShift < 8) {
                    if ((1 << (today - 1 + daysShift) % 7 & runInDaysMask) != 0) break;
                    daysShift++;
                }
                nextRunAt = todayExceptTime + (60000 * runAtTimeInMinutes) + (86400000 * daysShift);
            }
        }
        return nextRunAt;
    }

    private boolean requestScan(ScanRequest scanData) {
        // Every request path in this class, charging scans included, goes through this single bus
        // call.
        return CommandBus.executeCommand(ScanPropertyGroup.protectionFlagProp, scanData).getResult().booleanValue();
    }
}
