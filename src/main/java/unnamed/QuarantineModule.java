/*
 * Runs quarantine work as numbered CommandMessage commands on one QuarantineCommandHandler and
 * turns their results into bus events, follow-up commands and file errors shown to the user.
 * Results with what 0 go to handleCommandResult, which reloads items, publishes counts or
 * uninstalls quarantined apps. Results with what 1 go to handleCommandEvent, which reports
 * per-item failures. After commands 2 and 9 a retry is posted three minutes later, and
 * resumeQuarantineWork then submits command 10 unless a quarantine request is still pending, in
 * which case it waits another three minutes.
 */
package unnamed;

import android.os.Build;
import android.text.format.DateUtils;

import com.quanorix.commontools.core.commands.Handler;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds and manages the module with data presented to user in Quarantine section of the app.
 */
public class QuarantineModule extends AbstractHandlerOwner {

    /**
     * Created on the first submitCommand call and reused afterwards, so its listener is attached
     * only once.
     */
    private QuarantineCommandHandler commandQueue;
    /**
     * Set by quarantineThreats and cleared when command 9 or 2 reports back; while it is true,
     * resumeQuarantineWork keeps postponing command 10.
     */
    private boolean restorePending = false;
    /**
     * Application threats passed to quarantineThreats, kept until onPackageDeleted sees their
     * package deleted.
     */
    private List<ThreatItem> pendingQuarantineThreats;

    public QuarantineModule() {
        pendingQuarantineThreats = new LinkedList<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Startup submits command 10, the same command that the delayed retry submits.
        submitCommand(new CommandMessage(10, null));
    }

    public void submitCommand(CommandMessage command) {
        if (commandQueue == null) {
            commandQueue = new QuarantineCommandHandler();
            commandQueue.setListener(new WorkerTask.ResultListener() {
                @Override
                public void onResult(int what, Object data) {
                    // Both result kinds carry the submitted CommandMessage as data, and its
                    // outcome is read back with getResult; other what values are ignored.
                    CommandMessage operation = (CommandMessage) data;
                    if (what == 0) {
                        handleCommandResult(operation);
                    } else if (1 == what) {
                        handleCommandEvent(operation, data);
                    }
                }
            });
        }
        // Every command runs on the same handler instance through TaskScheduler.
        TaskScheduler.runTaskWithParams(commandQueue, command);
    }

    private void handleCommandResult(CommandMessage operation) {
        boolean quarantineFilesChanged = false;
        switch (operation.getCommandId()) {
            // When command 1, 7 or 8 completes, the item list is reloaded with command 4 and a
            // change is flagged.
            case 1:
            case 7:
            case 8:
                submitCommand(new CommandMessage(4, null));
                quarantineFilesChanged = true;
                break;
            case 4:
                // publish the loaded quarantine items
                CommandBus.dispatch(ScanSettingKeys.itemsKey, (List) operation.getResult());
                break;
            case 9:
                quarantineFilesChanged = true;
                // The data of command 9 is the list of threats that was submitted, so their apps
                // are uninstalled afterwards.
                removeQuarantinedPackages((List<ThreatItem>) operation.getData());
                restorePending = false;
                break;
            case 2:
                quarantineFilesChanged = true;
                restorePending = false;
                scheduleRetry();
                break;
            case 5:
                // publish the returned count
                CommandBus.dispatch(ScanSettingKeys.countKey, (Integer) operation.getResult());
                break;
            default:
                break;
        }
        if (quarantineFilesChanged) {
            // threatCategoryKey is dispatched once for each result that changed the quarantine
            // content.
            CommandBus.dispatch(ProtectionSettingKeys.threatCategoryKey);
        }
    }

    private void handleCommandEvent(CommandMessage operation, Object data) {
        switch (operation.getCommandId()) {
            case 2:
                restorePending = false;
                // Each file listed in the result is reported as a failure before RESTORE_FINISHED
                // is sent.
                List<ThreatInfo> unrestoreableFiles = (List<ThreatInfo>) operation.getResult();
                if (unrestoreableFiles != null) {
                    for (ThreatInfo unrestorableFile : unrestoreableFiles) {
                        reportRestorationFailure(unrestorableFile);
                    }
                }
                EventDispatcher.dispatch(ScanPropertyGroup.RESTORE_FINISHED);
                scheduleRetry();
                break;
            case 1:
                if (operation.getResult() != null) {
                    reportQuarantineFailure((ThreatItem) operation.getResult());
                }
                break;
            case 9:
                restorePending = false;
                List<ThreatItem> unprocessedThreats = (List<ThreatItem>) operation.getResult();
                if (unprocessedThreats != null) {
                    // Unprocessed applications get a backup error and files get a quarantine
                    // error; every threat in the command data is still passed to
                    // removeQuarantinedPackages.
                    for (ThreatItem threat : unprocessedThreats) {
                        if (threat.isApplication()) {
                            reportBackupFailure(threat);
                        } else {
                            reportQuarantineFailure(threat);
                        }
                    }
                }
                removeQuarantinedPackages((List<ThreatItem>) operation.getData());
                break;
            default:
                break;
        }
    }

    private void removeQuarantinedPackages(List<ThreatItem> threats) {
        // Only application threats are uninstalled; the method ends by scheduling the retry.
        for (ThreatItem threat : threats) {
            if (threat.isApplication()) {
                ServiceLocator.getComponent(AppIconLoader.class).removeApplication(threat.getPackageName());
            }
        }
        scheduleRetry();
    }

    private void reportRestorationFailure(ThreatInfo unrestorableFile) {
        FileEntry problem = new FileEntry(FileActionError.RESTORATION_FAILED_UNKNOWN_REASON, unrestorableFile.getFileName());
        // The checks run in order and the first match sets the type: too little space at the
        // target folder, a file already at the original path, external storage on API 19 or later,
        // then a missing parent folder. Otherwise the unknown-reason type stays.
        if (StoragePaths.isInsufficientSpace(unrestorableFile.getQuaFileName(), new File(unrestorableFile.getFileName()).getParent())) {
            problem.setType(FileActionError.RESTORATION_FAILED_NOT_ENOUGH_MEMORY);
        } else if (FileTools.exists2(unrestorableFile.getFileName())) {
            problem.setType(FileActionError.RESTORATION_FAILED_FILE_WITH_SAME_NAME_ALREADY_EXISTS);
        } else if (DeviceInfo.isApiLevelAtLeast(Build.VERSION_CODES.KITKAT) && DeviceInfo.isOnExternalStorage(unrestorableFile.getFileName())) {
            problem.setType(FileActionError.RESTORATION_FAILED_FILE_ON_EXTERNAL_STORAGE_KIT_KAT);
        } else {
            File parent = new File(unrestorableFile.getFileName()).getParentFile();
            if (parent != null && !parent.exists()) {
                problem.setType(FileActionError.RESTORATION_FAILED_EXTERNAL_MEMORY_NOT_MOUNTED);
            }
        }
        CommandBus.dispatch(BaseScanPropertyGroup.FILE_ERROR, problem);
    }

    private void reportQuarantineFailure(ThreatItem threat) {
        FileEntry problem = new FileEntry(FileActionError.QUARANTINE_FILE_FAILED_UNKNOWN_REASON, threat.getFileName());
        // A full quarantine takes precedence over the external-storage case.
        if (isQuarantineFull(threat.getPath())) {
            problem.setType(FileActionError.QUARANTINE_BACKUP_APPLICATION_FAILED_FULL_QUARANTINE);
        } else if (DeviceInfo.isApiLevelAtLeast(Build.VERSION_CODES.KITKAT) && DeviceInfo.isOnExternalStorage(threat.getPath())) {
            problem.setType(FileActionError.QUARANTINE_FILE_FAILED_FILE_ON_EXTERNAL_STORAGE_KIT_KAT);
        }
        CommandBus.dispatch(BaseScanPropertyGroup.FILE_ERROR, problem);
    }

    private void reportBackupFailure(ThreatItem threat) {
        FileEntry problem = new FileEntry(FileActionError.QUARANTINE_BACKUP_APPLICATION_FAILED_UNKNOWN_REASON, threat.getFileName());
        InstalledApplication app = AppContext.getComponent(AppIcons.class).getApplication(threat.getPackageName());
        // Space is checked for the installed app's file; an app that is no longer installed keeps
        // the unknown-reason error.
        if (app != null && isQuarantineFull(app.getFileName())) {
            problem.setType(FileActionError.QUARANTINE_BACKUP_APPLICATION_FAILED_FULL_QUARANTINE);
        }
        CommandBus.dispatch(BaseScanPropertyGroup.FILE_ERROR, problem);
    }

    private boolean isQuarantineFull(String pathToFile) {
        // Quarantine counts as full when the file would not fit into the quarantine folder.
        return StoragePaths.isInsufficientSpace(pathToFile, QuarantinePaths.getQuarantinePath());
    }

    private void scheduleRetry() {
        // Posts to the main thread after 3 minutes (180000 ms). Each call posts a new task, so
        // several calls can queue several retries.
        MainThreadScheduler.getInstance().postDelayed(new Task() {
            @Override
            public void run() {
                resumeQuarantineWork();
            }
        }, 3 * DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * Synchronizes the cache of quarantined files.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1037}")
    public void refreshQuarantineList(Command command) {
        submitCommand(new CommandMessage(4, null));
    }

    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1038}")
    public void clearQuarantine(Command command) {
        // Submits command 5, whose result is published as a count on countKey.
        submitCommand(new CommandMessage(5, null));
    }

    /**
     * Moves specified threats to quarantine.
     *
     * @param threats List of threats to quarantine.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1034}")
    public void quarantineThreats(List<ThreatItem> threats) {
        // Pending application threats are recorded before the command is submitted; restorePending
        // stays true until command 9 reports back.
        addPendingThreats(threats);
        submitCommand(new CommandMessage(9, threats));
        restorePending = true;
    }

    /**
     * Submits a quarantine command for the specified items.
     *
     * @param items List of {@link ThreatInfo} objects representing files in quarantine.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1035}")
    public void requestRestore(List<ThreatInfo> items) {
        // Neither result handler has a case for command 3, so its completion produces no events
        // here.
        submitCommand(new CommandMessage(3, items));
    }

    /**
     * Submits a quarantine command for the specified items.
     *
     * @param items List of {@link ThreatInfo} objects representing files in quarantine.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1036}")
    public void requestRemoval(List<ThreatInfo> items) {
        // Results of command 2 clear restorePending, report unrestorable files and schedule the
        // retry.
        submitCommand(new CommandMessage(2, items));
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${319}")
    public void onPackageDeleted(String packageName) {
        // Only the first pending threat with the deleted package is handled; a copy of it is sent
        // with command 7. The loop breaks right after the removal, so iteration does not continue
        // over the modified list.
        for (ThreatItem threat : pendingQuarantineThreats) {
            String threatPackageName = threat.getPackageName();
            if (!StringUtils.isBlank(threatPackageName) && threatPackageName.equals(packageName)) {
                submitCommand(new CommandMessage(7, new ThreatItem(threat)));
                pendingQuarantineThreats.remove(threat);
                break;
            }
        }
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${317}")
    public void onApplicationAdded(InstalledApplication app) {
        // Null apps are ignored; otherwise command 8 is sent, and its completion reloads the item
        // list.
        if (app != null) {
            submitCommand(new CommandMessage(8, app));
        }
    }

    private void addPendingThreats(List<ThreatItem> threats) {
        for (ThreatItem threat : threats) {
            if (threat.isApplication()) {
                pendingQuarantineThreats.add(threat);
            }
        }
    }

    private void resumeQuarantineWork() {
        // While a quarantine request is still pending, the check is pushed back another 3 minutes
        // instead of running command 10.
        if (restorePending) {
            scheduleRetry();
        } else {
            submitCommand(new CommandMessage(10, null));
        }
    }

}
