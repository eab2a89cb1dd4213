/*
 * Scans single files, and installed or updated apps, as they appear, each as its own ON_ACCESS run
 * on one shared ScanExecutor. The executor's results are turned into bus commands and scan logs.
 * pendingScanCount counts runs started and not yet finished, and when it drops back to zero a
 * final command with null is sent. A threat result is either reported or, for an unreported app
 * install, has its icon removed; clean results are always logged. While the module is active the
 * downloads watch runs, and file events restart it.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.LinkedList;

import unnamed.ScanSession.ScanType;
import unnamed.WorkerTask.ResultListener;

public class OnAccessScanController extends AbstractActivatableModule implements ResultListener {

    private ScanExecutor onAccessScanner;
    /**
     * Raised by scanItem and lowered on results -2 and -3. Example: two files started gives 2, the
     * first end gives 1, and the second end gives 0 and fires the null command.
     */
    private int pendingScanCount = 0;

    public OnAccessScanController() {
        super(AntivirusSettings.REAL_TIME_PROTECTION, ProtectionSettingKeys.pausedKey, null);
    }

    @Override
    public void onResult(int what, Object data) {
        switch (what) {
            case -2:
            case -3:
                pendingScanCount--;
                if (pendingScanCount == 0) {
                    // Sent only after the last outstanding run ends, not after each one.
                    CommandBus.executeCommand(ProtectionSettingKeys.valueKey, null);
                }
                break;
            case 1:
                // Result 1 carries a string that is passed straight on under the same key.
                CommandBus.executeCommand(ProtectionSettingKeys.valueKey, (String)data);
                break;
            case 2:
                LinkedList<ThreatItem> threats = new LinkedList<>();
                final ThreatItem threat = (ThreatItem) data;
                threats.add(threat);

                // The bus decides from a one-item list whether this threat is reported.
                boolean reportThreats = CommandBus.executeCommand(ScanPropertyGroup.enabledListProp, threats).getResult().booleanValue();

                if (reportThreats) {
                    CommandBus.executeCommand(ProtectionSettingKeys.scanTypeKey, threat);
                    CommandBus.executeCommand(ScanPropertyGroup.resultTypeProp, new ScanLog(threat));
                } else if (threat.isInstallApplication()) {
                    AppIcons icons = Components.getComponent(AppIcons.class);
                    icons.removeIcon(threat.getPath());
                }
                break;
            case 3:
                ScanTarget cleanFile = (ScanTarget) data;

                // Only targets flagged install-after-scan send the extra command and clear their
                // icon, which is keyed by name here rather than by path.
                if (cleanFile.isInstallAfterScan()) {
                    CommandBus.executeCommand(ScanSettingKeys.otherCategoryKey);
                    Components.getComponent(AppIcons.class)
                            .removeIcon(cleanFile.getName());
                }

                CommandBus.executeCommand(ScanPropertyGroup.resultTypeProp, new ScanLog(cleanFile));
                break;
            default:
                break;
        }
    }

    private ScanExecutor getOnAccessScanner() {
        if (onAccessScanner == null) {
            onAccessScanner = new ScanExecutor();
            onAccessScanner.setListener(this);
        }
        return onAccessScanner;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateScanNotification();
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${348}")
    public void onFileCreated(String path) {
        clearScanNotification();
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${349}")
    public void onFileModified(String path) {
        clearScanNotification();
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1048}")
    public void onScanFileRequested(String path) {
        // Paths that no longer exist are dropped before a target is built.
        if (FileTools.exists2(path)) {
            scanItem(new ScanTarget(path));
        }
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${317}")
    public void onApplicationInstalled(InstalledApplication app) {
        StatisticsRecorder.recordStatistic(400);
        scanItem(new ScanTarget(app));
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1041}")
    public void onApplicationUpdated(InstalledApplication app) {
        scanItem(new ScanTarget(app));
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${1049}")
    public void onForcedFileScan(String path) {
        scanItem(new ScanTarget(path, true));
    }

    private void scanItem(ScanTarget fileToScan) {
        // Install-after-scan targets are scanned even while the module is inactive; every scan
        // needs read access to external storage, and a refused scan leaves the counter unchanged.
        if ((isActive() || fileToScan.isInstallAfterScan())
                && PermissionUtils.hasPermissions("android.permission.READ_EXTERNAL_STORAGE")) {
            pendingScanCount++;
            // Each target becomes its own request, and the same executor and listener serve every
            // run.
            TaskScheduler.runTaskWithParams(getOnAccessScanner(),
                    new ScanRequest(ScanType.ON_ACCESS, ScanCommandFactory.createOnAccessCommands(fileToScan)));
        }
    }

    @Override
    public void activate() {
        updateScanNotification();
    }

    @Override
    public void deactivate() {
        updateScanNotification();
    }

    private void updateScanNotification() {
        if (isActive()) {
            // Stop comes before start, so a watch that is already running is restarted.
            DownloadsWatcherHolder.stopDownloadsWatch();
            DownloadsWatcherHolder.startDownloadsWatch();
        } else {
            DownloadsWatcherHolder.stopDownloadsWatch();
        }
    }

    private void clearScanNotification() {
        // Does nothing while inactive; when active, the watch is refreshed between stop and start.
        if (isActive()) {
            DownloadsWatcherHolder.stopDownloadsWatch();
            DownloadsWatcherHolder.refreshDownloadsWatch();
            DownloadsWatcherHolder.startDownloadsWatch();
        }
    }
}
