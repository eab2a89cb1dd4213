/*
 * Keeps the list of unresolved malware threats and acts on them. Newly found threats are filtered
 * against the detection flags, the stored ignore list and the whitelist, then stored through
 * ThreatCommands, whose results come back to ThreatOperationListener and are republished on the
 * command bus. Handlers delete, quarantine, keep or ignore threats, and each removal from the
 * unresolved list goes through removeThreats, which updates the repository and announces
 * THREATS_RESOLVED. A separate in-memory ThreatList, filled by addUnresolvedThreats, drives the
 * blocked-app notifier and the check made when an application starts. onStart creates the
 * repository and notifier that the handlers use.
 */
package unnamed;

import android.Manifest;
import android.os.Build;

import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.commands.InactiveHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Manages all activities related to detection and elimination of malware-infected content on the device.
 */
public class AntivirusModule extends AbstractHandlerOwner implements SettingListener {

    /**
     * Created in onStart. Apart from the package lookup in removeThreatsOfPackage, its requests
     * report back to threatListener.
     */
    private ThreatCommands threatRepository;
    /**
     * Read by removeIgnoredThreats; when a flag is false, threats of the matching category
     * (APP_UNWNT or APP_UNSAFE) are dropped before they are stored.
     */
    private boolean detectUnwantedApps;
    private boolean detectUnsafeApps;

    private BlockedAppNotifier<Void> unresolvedThreatNotifier;
    /**
     * Created lazily by addUnresolvedThreats and null until then; onPackageChanged and
     * deleteBlockedThreats check for null before using it.
     */
    private ThreatList unresolvedThreatList;
    /**
     * Package blocked by an earlier onApplicationStarted call; while it is non-null, no other
     * package is blocked until a start that does not block clears it.
     */
    private String blockedPackage;
    /**
     * Threat that showBlockedDialog dispatches, both when it is called directly and when the
     * notifier reports a block.
     */
    private ThreatItem blockedThreat;

    /**
     * Shared by the repository requests, so one switch in onResult handles their results.
     */
    private final ThreatOperationListener threatListener = new ThreatOperationListener();

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.ANTIVIRUS;
    }

    @Override
    public void onStart() {
        // Both unwanted-app keys are watched because onSettingChanged keeps them mirrored into
        // each other.
        Settings3.addListener(AntivirusSettings.DETECT_UNSAFE_APPLICATIONS, this);
        Settings3.addListener(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS_BETA, this);
        Settings3.addListener(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS, this);

        // The notifier's callback shows the dialog for whatever blockedThreat onApplicationStarted
        // last stored.
        unresolvedThreatNotifier = new BlockedAppNotifier<>(this, new BlockedAppNotifier.BlockListener<Void>() {
            @Override
            public void onBlocked(BlockedApplicationEvent<Void> blockedEvent) {
                showBlockedDialog();
            }
        });
        // Only the DETECT_UNWANTED_APPLICATIONS_BETA key seeds detectUnwantedApps at start. From here
        // on, only onSettingChanged changes either flag.
        detectUnsafeApps = Settings3.getValue(AntivirusSettings.DETECT_UNSAFE_APPLICATIONS);
        detectUnwantedApps = Settings3.getValue(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS_BETA);
        // The count is requested first, then a refresh. Both answers arrive on threatListener and
        // publish the enabled flag, and a refresh reporting a changed list also triggers a full
        // reload.
        threatRepository = new ThreatCommands();
        threatRepository.getUnresolvedThreatsCount(threatListener);
        threatRepository.refreshUnresolvedThreats(threatListener);
        notifyThreatsChanged();
    }

    private ThreatCommands getThreatRepository() {
        return threatRepository;
    }

    /**
     * Fetches the number of entries in the list of ignored threats.
     *
     * @return The number of ignored threats.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1030}")
    public int getUnresolvedThreatCount() {
        // Reads the stored IGNORE_THREATS_LIST on every call and returns its size.
        return getIgnoredThreats().size();
    }

    /**
     * Synchronizes the cache of unresolved threats.
     *
     * @param command Instance of {@link Command} requesting the cache refresh.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1027}")
    public void refreshThreats(Command command) {
        // The answer arrives as GET_UNRESOLVED_THREATS and is republished on threatListKey; the
        // command argument is not read.
        threatRepository.getUnresolvedThreats(threatListener);
    }

    /**
     * Handles newly found threats.
     *
     * @param newThreats Instance of {@link LinkedList} containing information about new threats.
     * @return {@code True} if there are some threats that are not ignored by user.
     * {@code False} if all new threats have been safely ignored.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1025}")
    public boolean handleFoundThreats(LinkedList<ThreatItem> newThreats) {
        // Filters newThreats in place, so the caller's list also loses the entries that were
        // filtered out.
        boolean reportThreats = removeIgnoredThreats(newThreats);
        if (reportThreats) {
            // Only threats that survive filtering are counted and stored; if all of them are
            // filtered out, nothing is stored and no change event fires.
            StatisticsRecorder.recordStatistic(401, newThreats.size());
            threatRepository.addUnresolvedThreats(newThreats, threatListener);
            notifyThreatsChanged();
        }
        return reportThreats;
    }

    /**
     * Handles an uninstalled package.
     *
     * @param packageName Name of the uninstalled application.
     */
    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${319}")
    public void onPackageChanged(final String packageName) {
        // The repository entry is removed through an asynchronous lookup, while the in-memory list
        // is updated at once when it reports the package.
        removeThreatsOfPackage(packageName);
        if (unresolvedThreatList != null && unresolvedThreatList.isThreatIgnored(packageName)) {
            unresolvedThreatList.removeThreatByPackage(packageName);
        }
    }

    private void removeThreatsOfPackage(final String packageName) {
        threatRepository.findApplicationThreat(packageName, new ThreatRequest.ResultHandler() {
            @Override
            public void onResult(ThreatRequest operationData) {
                // Only a single match is removed; zero or several matching threats leave the
                // repository unchanged.
                if (operationData.getThreats() != null && operationData.getThreats().size() == 1) {
                    ThreatItem uninstalledThreat = operationData.getThreats().get(0);
                    threatRepository.removeUnresolvedThreat(uninstalledThreat, threatListener);
                }
            }
        });
    }

    /**
     * Gets user-defined ignored threats. User can choose to ignore certain threats.
     *
     * @return The list of ignored threats.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1028}")
    public List<SimpleThreatInfo> getIgnoredThreats() {
        return Settings3.getList(AntivirusSettings.IGNORE_THREATS_LIST);
    }

    private void addIgnoredThreat(ThreatItem threat) {
        if (threat != null) {
            SimpleThreatInfo ignoredThreat;
            // Install-type threats are keyed by the package found for their file path,
            // applications by package name and other files by path. isIgnoredThreat derives the
            // same id, so stored entries can match later scans.
            if (threat.isInstallApplication()) {
                String threatPackage = ServiceLocator.getComponent(AppIconLoader.class).getPackageForPath(threat.getPath());
                ignoredThreat = new SimpleThreatInfo(threatPackage, threat.getThreatName(), true);
            } else {
                String id = threat.isApplication() ? threat.getPackageName() : threat.getPath();
                ignoredThreat = new SimpleThreatInfo(id, threat.getThreatName(), threat.isApplication());
            }
            Settings3.setTypedValue(AntivirusSettings.IGNORE_THREATS_LIST, ignoredThreat);
        }
    }

    /**
     * Removes threats from the list of ignored threats.
     *
     * @param ignoredThreats The threats to be removed from the list of ignored threats.
     * @return List of threats which have been removed.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1029}")
    public List<SimpleThreatInfo> setIgnoredThreats(List<SimpleThreatInfo> ignoredThreats) {
        // Each given entry is removed from IGNORE_THREATS_LIST and returned in the same order; a
        // null list returns an empty list.
        List<SimpleThreatInfo> result = new LinkedList<>();
        if (ignoredThreats != null) {
            for (SimpleThreatInfo ignoredThreat : ignoredThreats) {
                // Only applications that are still installed produce APP_THREAT_UNIGNORED; the
                // settings entry is removed either way.
                if (ignoredThreat.isApplication()) {
                    InstalledApplication appInfo = ServiceLocator.getComponent(AppIcons.class).getApplication(ignoredThreat.getPackageName());
                    if (appInfo != null) {
                        EventDispatcher.dispatch(ScanPropertyGroup.APP_THREAT_UNIGNORED, appInfo);
                    }
                }
                result.add(ignoredThreat);
                Settings3.removeItem(AntivirusSettings.IGNORE_THREATS_LIST, ignoredThreat);
            }
        }
        return result;
    }

    /**
     * Matches are collected first and removed after the loop, because removing from foundThreats
     * while iterating over it would throw ConcurrentModificationException.
     */
    private boolean removeIgnoredThreats(LinkedList<ThreatItem> foundThreats) {
        LinkedList<ThreatItem> threatsToIgnore = null;
        for (ThreatItem threat : foundThreats) {
            ThreatName.ThreatCategory category = threat.getParsedName().getCategory();
            boolean ignoredUnsafeApp = !detectUnsafeApps && category == ThreatName.ThreatCategory.APP_UNSAFE;
            boolean ignoredUnwantedApp = !detectUnwantedApps && category == ThreatName.ThreatCategory.APP_UNWNT;

            // A threat is dropped when its category is switched off, when it matches the ignore
            // list, or when its package is whitelisted. For example, with detectUnsafeApps false,
            // an APP_UNSAFE threat is dropped even if it is not on the ignore list.
            if (ignoredUnsafeApp || ignoredUnwantedApp || isIgnoredThreat(threat) || isWhitelistedApp(threat)) {
                if (threatsToIgnore == null) {
                    threatsToIgnore = new LinkedList<>();
                }
                threatsToIgnore.add(threat);
            }
        }
        if (threatsToIgnore != null) {
            foundThreats.removeAll(threatsToIgnore);
        }
        // Returns true when at least one threat remains; an empty input list gives false.
        return foundThreats.size() > 0;
    }

    private boolean isWhitelistedApp(ThreatItem threat) {
        return ServiceLocator.getComponent(AppIconLoader.class).isWhitelistedPackage(threat.getPackageName());
    }

    private boolean isIgnoredThreat(ThreatItem threat) {
        boolean result = false;
        // The list is read again for each threat checked, so filtering n threats reads the setting
        // n times.
        List<SimpleThreatInfo> ignoredThreats = Settings3.getList(AntivirusSettings.IGNORE_THREATS_LIST);
        String id;
        if (threat.isInstallApplication()) {
            id = ServiceLocator.getComponent(AppIconLoader.class).getPackageForPath(threat.getPath());
        } else if (threat.isApplication()) {
            id = threat.getPackageName();
        } else {
            id = threat.getPath();
        }
        String threatName = threat.getThreatName();
        for (SimpleThreatInfo ignoredThreat : ignoredThreats) {
            // Entries with a null or blank name are skipped; an empty name would match every
            // threat name through endsWith.
            if (ignoredThreat != null && !StringUtils.isBlank(ignoredThreat.getThreatName()) && matchesIgnoredThreat(id, threatName, ignoredThreat)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Ids must be equal. A stored name that contains '/' must equal the threat name exactly;
     * otherwise it matches as a suffix. For example, stored "Trojan.X" matches "Android/Trojan.X",
     * while stored "Android/Trojan.X" matches only that full name.
     */
    private boolean matchesIgnoredThreat(String id, String threatName, SimpleThreatInfo ignoredThreat) {
        boolean result = false;
        if (ignoredThreat.getId().equals(id)) {
            String ignoredThreatName = ignoredThreat.getThreatName();
            if (ignoredThreatName.contains("/")) {
                result = ignoredThreatName.equals(threatName);
            } else {
                result = threatName.endsWith(ignoredThreatName);
            }
        }
        return result;
    }

    /**
     * Resolves the specified threat. If the item is successfully resolved, it is removed from the list of unresolved threats.
     *
     * @param threat Instance of {@link ThreatItem} to be resolved.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1033}")
    public void resolveThreat(ThreatItem threat) {
        if (threat != null) {
            final LinkedList<ThreatItem> removeFromUnresolved = new LinkedList<>();
            // Only action 1 is handled here; for any other action the list stays empty and
            // removeThreats does nothing.
            switch (threat.getAction()) {
                case 1:
                    // remove the threat
                    if (tryRemoveThreat(threat, true)) {
                        removeFromUnresolved.add(threat);
                    }
                    break;
                default:
                    break;
            }
            removeThreats(removeFromUnresolved);
        }
    }

    /**
     * Carries out the action chosen for each of the specified threats.
     *
     * @param threats List of {@link ThreatItem} objects representing each reported threat on the device.
     * @return The threats whose chosen action has been handled.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1023}")
    public List<ThreatItem> processThreats(List<ThreatItem> threats) {
        List<ThreatItem> result;
        if (threats != null) {
            result = new ArrayList<>(threats.size());

            // result collects the threats whose action was carried out or accepted, and
            // removeFromUnresolved collects those that leave the unresolved list.
            LinkedList<AnalyticsEvent> events = new LinkedList<>();
            LinkedList<ThreatItem> removeFromUnresolved = new LinkedList<>();
            LinkedList<ThreatItem> threatsToQuarantine = new LinkedList<>();

            for (ThreatItem threat : threats) {
                switch (threat.getAction()) {
                    case 1:
                        // remove the threat
                        if (tryRemoveThreat(threat, true)) {
                            result.add(threat);
                            removeFromUnresolved.add(threat);
                        }
                        break;
                    case 0:
                        // move the threat to quarantine
                        if (threat.isApplication() || PermissionChecker.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            result.add(threat);
                            threatsToQuarantine.add(threat);
                            removeFromUnresolved.add(threat);
                        }
                        break;
                    case 2:
                        // keep the threat unresolved
                        result.add(threat);
                        break;
                    case 3:
                        // ignore the threat
                        result.add(threat);
                        // The ignore rule is saved as well as removing the threat from the
                        // unresolved list, so later scans filter the threat out.
                        addIgnoredThreat(threat);
                        removeFromUnresolved.add(threat);
                        break;
                    default:
                        break;
                }
                // One analytics event is built per input threat, whatever its action, including
                // unknown actions.
                events.add(new AnalyticsEvent(AnalyticsEvent2.ANTIVIRUS_VIRUS_NAME, threat.getThreatName() + " " + threat.getPackageName()));
            }

            if (threatsToQuarantine.size() > 0) {
                // Quarantine is handed off through QUARANTINE_THREATS, while the same threats are
                // removed from the unresolved list below without waiting for a quarantine result.
                EventDispatcher.dispatch(ScanPropertyGroup.QUARANTINE_THREATS, threatsToQuarantine);
            }

            notifyThreatsChanged();
            removeThreats(removeFromUnresolved);
            Analytics.trackEvents(events);
        } else {
            // A null input returns an immutable empty list and sends no events.
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * Performs clean action on threats.
     *
     * @param allThreats List of {@link ThreatItem} objects representing each reported threat on the device.
     */
    @Handler(declaredIn = ScanPropertyGroup.class, key = "${1024}")
    public void cleanThreats(List<ThreatItem> allThreats) {
        if (allThreats != null) {
            LinkedList<ThreatItem> removeFromUnresolved = new LinkedList<>();
            for (ThreatItem threat : allThreats) {
                // Applications are skipped; only files get action 1 and are deleted, without an
                // error dialog.
                if (!threat.isApplication()) {
                    threat.setAction(1);
                    if (tryRemoveThreat(threat, false)) {
                        removeFromUnresolved.add(threat);
                    }
                }
            }
            removeThreats(removeFromUnresolved);
        }
    }

    private boolean tryRemoveThreat(ThreatItem threat, boolean displayErrorDialog) {
        boolean result = false;
        // A path that no longer exists counts as removed, so a stale threat leaves the unresolved
        // list.
        if (FileTools.exists2(threat.getPath())) {
            if (threat.isApplication()) {
                // Application removal is started, but result stays false, so the caller does not
                // drop an app threat from the unresolved list here.
                removeThreatApp(threat);
            } else {
                if (PermissionChecker.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    result = DeviceInfo.deleteFile(threat.getPath());
                }
                // On failure the chosen action is cleared on the threat; the dialog is shown only
                // when displayErrorDialog is true.
                if (!result) {
                    threat.clearAction();
                    if (displayErrorDialog) {
                        reportRemovalFailure(threat.getFileName(), threat.getPath());
                    }
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    private void removeThreatApp(ThreatItem foundThreat) {
        String packageName = foundThreat.getPackageName();
        InstalledApplication installedApplication = ServiceLocator.getComponent(AppIcons.class).getApplication(packageName);
        // System apps are passed on through threatItemKey, and other apps are removed through
        // AppIconLoader.
        if (installedApplication != null && installedApplication.isSystemApp()) {
            CommandBus.dispatch(ProtectionSettingKeys.threatItemKey, foundThreat);
        } else {
            ServiceLocator.getComponent(AppIconLoader.class).removeApplication(packageName);
        }
    }

    private void reportRemovalFailure(String fileName, String path) {
        FileEntry problem = new FileEntry(FileActionError.REMOVAL_FAILED_NOT_ENOUGH_PERMISSIONS, fileName);
        // The default error is insufficient permissions; on API 19 or later, with the file on
        // external storage, the more specific type is used.
        if (DeviceInfo.isApiLevelAtLeast(Build.VERSION_CODES.KITKAT) && DeviceInfo.isOnExternalStorage(path)) {
            problem.setType(FileActionError.REMOVAL_FAILED_FILE_ON_EXTERNAL_STORAGE_KIT_KAT);
        }
        EventDispatcher.dispatch(BaseScanPropertyGroup.FILE_ERROR, problem);
    }

    private void removeThreats(List<ThreatItem> threatsToRemove) {
        // Empty lists are ignored, so callers can pass their collections without checking them.
        if (threatsToRemove.size() > 0) {
            threatRepository.removeUnresolvedThreats(threatsToRemove, threatListener);
            EventDispatcher.dispatch(ScanPropertyGroup.THREATS_RESOLVED, threatsToRemove);
        }
    }

    @Override
    public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType) {
        // The unsafe flag just copies the value, while the two unwanted-app keys are mirrored into
        // each other. A change to the beta key writes the other key, and when that key reports
        // back, the equality check in the last branch stops any further write.
        if (AntivirusSettings.DETECT_UNSAFE_APPLICATIONS.equals(settingKey)) {
            detectUnsafeApps = (boolean) data;
        } else if (AntivirusSettings.DETECT_UNWANTED_APPLICATIONS_BETA.equals(settingKey)) {
            detectUnwantedApps = (boolean) data;
            Settings3.setValue(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS, detectUnwantedApps);
        } else if (AntivirusSettings.DETECT_UNWANTED_APPLICATIONS.equals(settingKey)) {
            boolean value = (boolean) data;
            if (detectUnwantedApps != value) {
                detectUnwantedApps = value;
                Settings3.setValue(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS_BETA, detectUnwantedApps);
            }
        }
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${342}")
    private void deleteBlockedThreats() {
        // Collects the in-memory unresolved threats that now match the ignore list and removes
        // them from the repository; the in-memory list itself is not changed here.
        if (unresolvedThreatList != null && unresolvedThreatList.getThreats().size() > 0) {
            List<ThreatItem> threatsToDelete = new LinkedList<>();
            for (ThreatItem foundThreat : unresolvedThreatList.getThreats()) {
                if (isIgnoredThreat(foundThreat)) {
                    threatsToDelete.add(foundThreat);
                }
            }
            removeThreats(threatsToDelete);
        }
    }

    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${333}")
    public void onPackageUninstalled(String appPackageName) {
        // Kills the package's processes, then clears AppIconLoader's cache for that package.
        ServiceLocator.getComponent(ProcessController.class).killProcessesByPackage(appPackageName);
        ServiceLocator.getComponent(AppIconLoader.class).clearCache(appPackageName);
    }

    private void updateNotification() {
        // Block notifications stay enabled while the in-memory list holds any threat.
        if (unresolvedThreatList.getThreats().size() > 0) {
            unresolvedThreatNotifier.enableBlockNotifications();
        } else {
            unresolvedThreatNotifier.disableBlockNotifications();
        }
    }

    private boolean isBlockingEnabled() {
        return Settings3.getValue(AntivirusSettings.BLOCK_UNRESOLVED_THREATS);
    }

    /**
     * Checks whether the started application has an unresolved threat and, if so, blocks it or shows the threat dialog.
     *
     * @param startedApplication The application that has been started.
     */
    @Handler(declaredIn = ProtectionSettingKeys.class, key = "${321}")
    @InactiveHandler
    public void onApplicationStarted(NameHolder startedApplication) {
        String packageName = startedApplication.getName();
        String emsPackageName = ServiceLocator.getComponent(AppIconLoader.class).getOwnPackageName();
        boolean unresolvedThreatsBlockingEnabled = isBlockingEnabled();
        boolean blocked = false;
        // Starts of the app's own package are never checked, and blockedPackage is left as it is.
        if (!packageName.equals(emsPackageName)) {

            if (unresolvedThreatList.isThreatIgnored(packageName)) {
                InstalledApplication applicationData = CommandBus.dispatch(EventTypes.appByNameEvent, packageName).getResult();
                // Blocking applies only when the notifier agrees and no other package is held in
                // blockedPackage.
                if (unresolvedThreatNotifier.shouldBlock(applicationData) && blockedPackage == null) {
                    // With the blocking setting off, the package is recorded and the dialog is
                    // shown at once. With it on, a blocked event is submitted to the notifier,
                    // whose listener shows the dialog.
                    if (!unresolvedThreatsBlockingEnabled) {
                        blockedPackage = packageName;
                        blocked = true;
                    }
                    blockedThreat = unresolvedThreatList.findThreatByPackage(packageName);
                    if (blockedThreat != null) {
                        blockedThreat.setRunning(true);
                        if (unresolvedThreatsBlockingEnabled) {
                            unresolvedThreatNotifier.submitBlocked(new BlockedApplicationEvent(applicationData));
                        } else {
                            showBlockedDialog();
                        }
                    }
                }

            }
            // Any checked start that did not block clears blockedPackage, so a later start with a
            // threat can be blocked again.
            if (!blocked) {
                blockedPackage = null;
            }
        }
    }

    private void showBlockedDialog() {
        // Nothing is dispatched until onApplicationStarted has found a threat.
        if (blockedThreat != null) {
            CommandBus.dispatch(ProtectionSettingKeys.scanTypeKey, blockedThreat);
        }
    }

    /**
     * Adds a list of threats that were not yet resolved by user.
     *
     * @param threats The list of threats that were not yet resolved by user.
     */
    @Handler(declaredIn = ScanSettingKeys.class, key = "${1066}")
    public void addUnresolvedThreats(List<ThreatItem> threats) {
        // The list is created on first use and later calls add to it; the notification state then
        // follows its new size.
        if (unresolvedThreatList == null) {
            unresolvedThreatList = new ThreatList();
        }
        unresolvedThreatList.addThreats(threats);
        updateNotification();
    }

    private void notifyThreatsChanged() {
        EventDispatcher.dispatch(ScanPropertyGroup.THREATS_CHANGED);
    }

    /**
     * Receives the repository results. Add and remove results reload the list when it changed and
     * then ask for the count, and the count answer publishes enabledKey as count > 0.
     */
    class ThreatOperationListener implements ThreatRequest.ResultHandler {

        private ThreatOperationListener() {
        }

        @Override
        public void onResult(ThreatRequest operation) {
            switch (operation.getOperationCode()) {
                case ADD_UNRESOLVED_THREATS:
                case REMOVE_UNRESOLVED_THREATS:
                    refreshIfNeeded(operation);
                    getThreatRepository().getUnresolvedThreatsCount(this);
                    break;
                case REFRESH_UNRESOLVED_THREATS:
                    // For example, a refresh that reports a changed list with 3 threats requests a
                    // full reload and publishes enabledKey as true; a count of 0 publishes false.
                    refreshIfNeeded(operation);
                    // falls through to report the count
                case GET_UNRESOLVED_THREATS_COUNT:
                    int newCount = operation.getThreatsCount();
                    CommandBus.dispatch(ProtectionSettingKeys.enabledKey, newCount > 0);
                    break;
                case GET_UNRESOLVED_THREATS:
                    // The loaded threat list is republished on threatListKey.
                    CommandBus.dispatch(ScanSettingKeys.threatListKey, operation.getThreats());
                    break;
                default:
                    break;
            }
        }

        private void refreshIfNeeded(ThreatRequest result) {
            // Only a changed list triggers the extra getUnresolvedThreats request, which answers
            // as GET_UNRESOLVED_THREATS.
            if (result.isThreatListChanged()) {
                threatRepository.getUnresolvedThreats(threatListener);
            }
        }

    }

}
