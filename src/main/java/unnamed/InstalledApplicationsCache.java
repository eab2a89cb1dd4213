/*
 * Keeps an in-memory map of installed applications, keyed by package name. The map is filled only
 * from the results of AppCommand operations run on a lazily built InstalledAppsCommandHandler.
 * Handler methods turn install, update, add and uninstall events into commands, and the result
 * listener writes the returned entries into the map and broadcasts them. Two ScheduledActions
 * re-categorise apps, all apps weekly and unresolved ones daily, with first delays taken from the
 * stored last refresh times so that restarts keep the cadence. Reads such as getApplications and
 * getApplication see the map as the last results left it.
 */
package unnamed;

import android.text.format.DateUtils;

import com.quanorix.commontools.core.commands.Handler;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Controller which caches content of installed applications into memory.
 */
public class InstalledApplicationsCache extends AbstractHandlerOwner {

    /**
     * Built on first use by getTaskManager; reach it only through that method so that the result
     * listener is attached.
     */
    private InstalledAppsCommandHandler taskRunner;

    /**
     * First run after computeWeeklyDelay, then weekly through weeklyRefreshTick.
     */
    private final ScheduledAction weeklyRefresher = new ScheduledAction(new Task() {
        @Override
        public void run() {
            InstalledApplicationsCache.this.weeklyRefreshTick();
        }
    }, 4);

    private final ScheduledAction dailyRefresher = new ScheduledAction(new Task() {
        @Override
        public void run() {
            InstalledApplicationsCache.this.dailyRefreshTick();
        }
    }, 4);

    /**
     * Package name to entry; uninstalled packages stay in the map with whatever entry the
     * uninstall result returned.
     */
    private final Map<String, InstalledApplication> applications = new HashMap<String, InstalledApplication>();

    @Override
    public void onStart() {
        super.onStart();
        scheduleRefreshes();
        // A pending first-time setup builds the database instead of doing a plain refresh. The
        // flag is cleared once the command is dispatched, so the next start does a plain refresh.
        if (Settings3.getValue(SettingKeys.INSTALLED_DB_PENDING)) {
            SensorRegistry.runTaskWithParams(getTaskManager(), new AppCommand(AppCommand.ApplicationsOperation.INITIALIZE_INSTALLED_APPLICATIONS_DB));
            Settings3.setValue(SettingKeys.INSTALLED_DB_PENDING, false);
        } else {
            refreshAll();
        }
    }

    /**
     * Subclasses can return false to start without timed refreshes.
     */
    protected boolean shouldScheduleRefresh() {
        return true;
    }

    private void scheduleRefreshes() {
        if (shouldScheduleRefresh()) {
            weeklyRefresher.setInterval(computeWeeklyDelay());

            dailyRefresher.setInterval(computeDailyDelay());
        }
    }

    /**
     * Time left in the week since the last weekly refresh. A refresh 2 days ago gives 7 − 2 = 5
     * days; a stored 0 means never and gives a full week; more than a week ago clamps to 0, so the
     * refresh runs at once.
     */
    private long computeWeeklyDelay() {
        long toScheduleTime = DateUtils.WEEK_IN_MILLIS;
        long lastRefreshTime = Settings3.getValue(SettingKeys.LAST_WEEKLY_REFRESH_TIME);
        if (lastRefreshTime != 0) {
            toScheduleTime -= AppContext.getComponent(DeviceInfo.class).getCurrentTime() - lastRefreshTime;
        }
        if (toScheduleTime <= 0) {
            toScheduleTime = 0;
        }

        return toScheduleTime;
    }

    /**
     * Same rule on a one-day scale: a refresh 20 h ago gives a 4 h delay.
     */
    private long computeDailyDelay() {
        long toScheduleTime = DateUtils.DAY_IN_MILLIS;
        long lastRefreshTime = Settings3.getValue(SettingKeys.LAST_DAILY_REFRESH_TIME);
        if (lastRefreshTime != 0) {
            toScheduleTime -= AppContext.getComponent(DeviceInfo.class).getCurrentTime() - lastRefreshTime;
        }
        if (toScheduleTime <= 0) {
            toScheduleTime = 0;
        }

        return toScheduleTime;
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${308}")
    public void onRefreshAllRequest() {
        refreshAll();
    }

    protected void refreshAll() {
        SensorRegistry.runTaskWithParams(getTaskManager(), new AppCommand(AppCommand.ApplicationsOperation.REFRESH_ALL_APPS));
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${339}")
    public void refreshDeviceAdminApps() {
        SensorRegistry.runTaskWithParams(getTaskManager(), new AppCommand(AppCommand.ApplicationsOperation.REFRESH_ALL_DEVICE_ADMIN_APPS));
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${317}")
    public void applicationInstalled(InstalledApplication app) {
        // Records 1 if the package is already cached and 0 if it is new, before the install
        // command runs.
        StatisticsRecorder.recordStatistic(applications.get(app.getPackageName()) == null
                ? 0
                : 1);
        SensorRegistry.runTaskWithParams(getTaskManager(), new AppCommand(AppCommand.ApplicationsOperation.APPLICATION_INSTALLED, app.getPackageName()));
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${318}")
    public void applicationUpdated(InstalledApplication app) {
        // A package with an icon is treated as installed and one without as uninstalled.
        if (AppContext.getComponent(AppIconLoader.class).hasIcon(app.getPackageName())) {
            applicationInstalled(app);
        } else {
            applicationUninstalled(app.getPackageName());
        }
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${321}")
    public void applicationAdded(NameHolder application) {
        String packageName = application.getName();
        String ourAppPackageName = AppContext.getComponent(AppIconLoader.class).getOwnPackageName();
        // Skips this app's own package and any package already cached as installed; unknown
        // packages and cached entries that are not installed pass.
        if (!packageName.equals(ourAppPackageName)
                && (!applications.containsKey(packageName) || !applications.get(packageName).isInstalled())) {
            EventDispatcher.sendEvent(ActivationScreens.APPLICATION_ADDED, application);
            SensorRegistry.runTaskWithParams(getTaskManager(), new AppCommand(AppCommand.ApplicationsOperation.APPLICATION_INSTALLED, application.getName()));
        }
    }

    @Handler(declaredIn = ActivationScreens.class, key = "${319}")
    public void applicationUninstalled(String packageName) {
        SensorRegistry.runTaskWithParams(getTaskManager(), new AppCommand(AppCommand.ApplicationsOperation.APPLICATION_UNINSTALLED, packageName));
    }

    @Override
    public void onLicenseTypeChanged(LicenseCategory licenseType) {
        super.onLicenseTypeChanged(licenseType);
        
        SensorRegistry.runTaskWithParams(getTaskManager(),
                new AppCommand(AppCommand.ApplicationsOperation.LICENSE_CHANGED));
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${216}")
    public List<InstalledApplication> getApplications() {
        // Returns a copy of the values, so callers can change the list without touching the map,
        // though the entries themselves are shared.
        return new LinkedList<InstalledApplication>(applications.values());
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${217}")
    public List<InstalledApplication> getSortedApplications() {
        return ApplicationFilter.filterByDefaultFlags(ApplicationFilter.filterByDefaultFlags(applications.values()));
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${219}")
    public InstalledApplication getApplication(String packageName) {
        return applications.get(packageName);
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${220}")
    public List<InstalledApplication> getApplicationsByPermissions(int permissionMap) {
        // Applies the permission-map filter to the default-flag output of getSortedApplications,
        // then applies filterUnhidden.
        return ApplicationFilter.filterUnhidden(ApplicationFilter.filterByPermissionMap(getSortedApplications(), permissionMap));
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${221}")
    public void resolvePermissionCategory(int categoryMap) {
        SensorRegistry.runTaskWithParams(getTaskManager(),
                new AppCommand(AppCommand.ApplicationsOperation.RESOLVE_PERMISSION_CATEGORY, categoryMap));

        // Updates the cached entries at once, without waiting for the background command's result.
        for (InstalledApplication application : getApplications()) {
            application.consumeCategories(categoryMap);
        }
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${222}")
    public void resolveApplicationPermissions(String packageName) {
        SensorRegistry.runTaskWithParams(getTaskManager(),
            new AppCommand(AppCommand.ApplicationsOperation.RESOLVE_APPLICATION_PERMISSIONS, packageName));

        // Unknown packages are skipped; a cached one is marked resolved immediately.
        if (applications.containsKey(packageName)) {
            applications.get(packageName).setResolved(true);
        }
    }

    @Handler(declaredIn = HandlerCommands.class, key = "${223}")
    public void updatePath(String path) {
        AppContext.getComponent(AppIconLoader.class).deleteIcon(path);
    }

    /**
     * After the first run, whose delay may have been shortened, the action is stopped and
     * restarted on a full-week interval.
     */
    private void weeklyRefreshTick() {
        refreshAllAppCategories();
        weeklyRefresher.stop();
        weeklyRefresher.setInterval(DateUtils.WEEK_IN_MILLIS);
    }

    /**
     * As in weeklyRefreshTick, the first shortened delay gives way to a fixed one-day interval.
     */
    private void dailyRefreshTick() {
        refreshUnresolvedAppCategories();
        dailyRefresher.stop();
        dailyRefresher.setInterval(DateUtils.DAY_IN_MILLIS);
    }

    protected void refreshUnresolvedAppCategories() {
        SensorRegistry.runTaskWithParams(getTaskManager(), new AppCommand(AppCommand.ApplicationsOperation.REFRESH_UNRESOLVED_APP_CATEGORIES));
    }

    protected void refreshAllAppCategories() {
        SensorRegistry.runTaskWithParams(getTaskManager(), new AppCommand(AppCommand.ApplicationsOperation.REFRESH_ALL_APP_CATEGORIES));
    }

    /**
     * Creates the handler through createTaskManager on first use and attaches a single result
     * listener. Results with what 0 carry the finished AppCommand; other codes are ignored.
     */
    protected InstalledAppsCommandHandler getTaskManager() {
        if (taskRunner == null) {
            InstalledAppTable db = DatabaseProvider.getDatabase(InstalledAppTable.class);
            taskRunner = createTaskManager(db);
            taskRunner.setListener(new WorkerTask.ResultListener() {
                @Override
                public void onResult(int what, Object data) {
                    switch (what) {
                        case 0:
                            AppCommand op = (AppCommand) data;
                            switch (op.getOperation()) {
                                case REFRESH_UNRESOLVED_APP_CATEGORIES:
                                    // Stamps the time when the daily operation's result arrives;
                                    // computeDailyDelay reads it on the next start.
                                    Settings3.setValue(SettingKeys.LAST_DAILY_REFRESH_TIME, AppContext.getComponent(Clock.class).getCurrentTime());
                                    handleApplications(op);
                                    break;
                                case REFRESH_ALL_APP_CATEGORIES:
                                // A database initialisation counts as a weekly refresh, so the
                                // weekly timer restarts its count from it.
                                case INITIALIZE_INSTALLED_APPLICATIONS_DB:
                                    Settings3.setValue(SettingKeys.LAST_WEEKLY_REFRESH_TIME, AppContext.getComponent(Clock.class).getCurrentTime());
                                    handleApplications(op);
                                    break;
                                case APPLICATION_UNINSTALLED:
                                    // Uninstall results update the map but raise
                                    // APPLICATIONS_REMOVED instead of APPLICATIONS_CHANGED.
                                    if (op.getApplications() != null && !op.getApplications().isEmpty()) {
                                        cacheApplications(op.getApplications());
                                        EventDispatcher.sendEvent(ActivationScreens.APPLICATIONS_REMOVED, op.getApplications());
                                    }
                                    break;
                                default:
                                    handleApplications(op);
                                    break;
                            }
                            break;
                        default:
                    }
                }

                // Null or empty result lists leave the map and listeners untouched; otherwise
                // entries overwrite cached ones by package name and the default-flag-filtered list
                // is sent.
                private void handleApplications(AppCommand op) {
                    if (op.getApplications() != null && !op.getApplications().isEmpty()) {
                        cacheApplications(op.getApplications());
                        CommandBus.sendEvent(ActivationScreens.APPLICATIONS_CHANGED, AppFilter.filterByDefaultFlags((Collection<InstalledApplication>) op.getApplications()));
                    }
                }
            });
        }

        return taskRunner;
    }

    /**
     * Hook for subclasses to supply another handler; getTaskManager calls it only while no handler
     * exists.
     */
    protected InstalledAppsCommandHandler createTaskManager(InstalledAppTable db) {
        return new InstalledAppsCommandHandler(db);
    }

    /**
     * Adds or replaces entries by package name and never removes any.
     */
    private void cacheApplications(List<InstalledApplication> installedApplications) {
        if(installedApplications != null) {
            for(InstalledApplication app : installedApplications) {
                applications.put(app.getPackageName(), app);
            }
        }
    }
}
