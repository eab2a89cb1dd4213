package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the installed-application table in line with the device; categories are resolved online
 * only when a resolver exists.
 */
public class InstalledAppsCommandHandler extends CommandTask {
	private ContentRatingResolver categoriesResolver = null;
	private final InstalledAppTable appDatabase;
	
	@Override
	protected boolean processItem(Object command) {
		return handleCommand((AppCommand) command);
	}
	
	/**
	 * Without the crawler the resolver stays null, and every resolve path then returns an empty
	 * list.
	 */
	public InstalledAppsCommandHandler(InstalledAppTable items, boolean contentAppCrawlerEnabled){
		appDatabase = items;
		
		if (contentAppCrawlerEnabled) {
			categoriesResolver = createCategoriesResolver();
		}
		
		// Applies the current license credentials to the resolver; does nothing without one.
		updateResolverBackupUrl();
	}

    public InstalledAppsCommandHandler(InstalledAppTable items){
        this(items, true);
    }
		
	protected ContentRatingResolver createCategoriesResolver() {
		ContentRatingResolver acr = new ContentRatingResolver();
		acr.setCredentials(LicenseUtils2.getLicenseState().getProperties().getUserName(), LicenseUtils2.getLicenseState().getProperties().getPassword());
		return acr;
	}

	/***
	 * Handle application related commands.
	 * 
	 * @param command
	 *            Command to be handled.
	 */
	protected boolean handleCommand(AppCommand command) {
		boolean isRunningTaskOptimizerEnabled = true;

		appDatabase.ensureOpen();

		switch(command.getOperation()) {
			case REFRESH_ALL_DEVICE_ADMIN_APPS: {
				// Only rows already in the table are refreshed; nothing is inserted or marked
				// uninstalled.
				updateChangedApps(indexByPackageName(getInstalledApps()), indexByPackageName(getDatabaseApps()));
				command.setApplications(getDatabaseApps());
				break;
			}
			
			case REFRESH_ALL_APPS: {
				syncInstalledApps(getInstalledApps());
				command.setApplications(getDatabaseApps());
				break;
			}
			
			case APPLICATION_INSTALLED: {
				String packageName = (String) command.getData();
				// Null for packages without a launcher icon, which are then not stored.
				InstalledApplication newApp = findInstalledApp(packageName);
				
				if (newApp != null) {
					InstalledApplication oldApp = appDatabase.findByPackageName(packageName);
					// Must run before resolving and storing, so that unresolved permission
					// categories carry over from the stored row.
					copyPermissionState(oldApp, newApp);
					
					resolveCategories(Arrays.asList(newApp));
					copyResolvedCategories(oldApp, newApp);
					
					if (oldApp == null) {
						appDatabase.insert(newApp);
					} else {
						appDatabase.update(newApp);
					}

					command.setApplication(newApp);
				}
				break;
			}
			
			case APPLICATION_UNINSTALLED:  {
				String packageName = (String) command.getData();
				InstalledApplication oldApp = appDatabase.findByPackageName(packageName);
				if (oldApp != null) {
					// Uninstalled apps stay in the table, flagged as not installed.
					oldApp.setInstalled(false);
					appDatabase.update(oldApp);
					command.setApplication(oldApp);
				}
				
				break;
			}
			
			case INITIALIZE_INSTALLED_APPLICATIONS_DB: {
				List<InstalledApplication> apps = getInstalledApps();
				
				// Rebuilds the table from scratch with every app marked unresolved.
				appDatabase.deleteAll();
				
				for (InstalledApplication app : apps) {
					app.setResolved(false);
				}
				
				resolveCategories(apps);
				
				appDatabase.insertAll(apps);
				command.setApplications(apps);
				break;
			}
			
			case GET_ALL_APPLICATIONS: {
				command.setApplications(getDatabaseApps());
				break;
			}
			
			case RESOLVE_APPLICATION_PERMISSIONS: {
				String packageName = (String) command.getData();
				
				for (InstalledApplication app : getDatabaseApps()) {
					if (app.getPackageName().equals(packageName)) {
						// Only the first row with this package is handled, and it is marked
						// resolved only if it still has unresolved categories.
						if (!app.hasNoUnresolvedCategories()) {
							app.setResolved(true);
							appDatabase.update(app);
							command.setApplication(app);
						}
						
						break;
					}
				}
								
				break;
			}
			
			case RESOLVE_PERMISSION_CATEGORY: {
				// A null mask fails on unboxing.
				int categoryToResolveMask = (Integer) command.getData();
				List<InstalledApplication> allApplications = getDatabaseApps();
				List<InstalledApplication> changedApps = new LinkedList<InstalledApplication>();

				for (InstalledApplication app : allApplications) {
					if (app.consumeCategories(categoryToResolveMask)) {
						changedApps.add(app);
					}
				}

				appDatabase.updateAll(changedApps);
				command.setApplications(changedApps);
				break;
			}
			case REFRESH_ALL_APP_CATEGORIES:
				List<InstalledApplication> refreshed = refreshAllCategories();
				command.setApplications(refreshed);
			break;
			
			case REFRESH_UNRESOLVED_APP_CATEGORIES:
				List<InstalledApplication> changedApps = refreshUnresolvedCategories();
				command.setApplications(changedApps);
				break;
				
			case LICENSE_CHANGED: {
				updateResolverBackupUrl();
				List<InstalledApplication> updated = refreshUnresolvedCategories();
				command.setApplications(updated);
			} break;

			case SET_APPLICATIONS_CATEGORIES_RESOLVER_BACKUP_URL_TAG_ID:
				if (categoriesResolver != null) {
					categoriesResolver.setBackupServerUrl((String) command.getData());
				}
				break;
				
			default:
				isRunningTaskOptimizerEnabled = false;
			break;
		}

		return isRunningTaskOptimizerEnabled;
	}

	protected InstalledApplication findInstalledApp(String packageName) {
		InstalledApplication app = Components.getComponent(AppIcons.class).getInstalledApplication(packageName);
		
		if(app != null && !app.hasLauncherIcon()) {
        	app = null;
        }
		
        return app;
	}

	protected List<InstalledApplication> getInstalledApps() {
		return Components.getComponent(AppIcons.class).getInstalledApplications();
	}
	
	protected void updateResolverBackupUrl() {
		if (categoriesResolver != null) {
			categoriesResolver.setCredentials(
					LicenseUtils2.getLicenseState().getProperties().getUserName(), 
					LicenseUtils2.getLicenseState().getProperties().getPassword());
		}
	}

	private List<InstalledApplication> getDatabaseApps() {
		return appDatabase.getAll();
	}

	protected List<InstalledApplication> resolveCategories(List<InstalledApplication> appsToResolve) {
		List<InstalledApplication> changedApps = new LinkedList<InstalledApplication>();
		
		// Needs a resolver, a network connection and a license; otherwise the empty list means
		// callers store nothing.
		if (categoriesResolver != null && isCategoriesResolverEnabled() && LicenseUtils2.isLicensed()) {
			changedApps = categoriesResolver.resolveRatings(appsToResolve);
		}
		
		return changedApps;
	}
	
	protected boolean isCategoriesResolverEnabled() {
		return Components.getComponent(ConnectivityHelper.class).isNetworkConnected();
	}

	/***
	 * Resolves categories of all apps in the database and stores the changed
	 * ones.
	 */
	private List<InstalledApplication> refreshAllCategories() {
		List<InstalledApplication> items = getDatabaseApps();
		List<InstalledApplication> changedApps = resolveCategories(items);
		
		appDatabase.updateAll(changedApps);
		
		return changedApps;
	}
	
	/***
	 * Resolves categories of all apps with unknown category and stores the
	 * changed ones.
	 */
	private List<InstalledApplication> refreshUnresolvedCategories() {
		List<InstalledApplication> unresolved = AppFilter.filterByCategory(getDatabaseApps(), InstalledApplication.AppCategory.UNKNOWN);
		List<InstalledApplication> changedApps = resolveCategories(unresolved);
		
		appDatabase.updateAll(changedApps);
		
		return changedApps;
	}

	/**
	 * Example: stored categories 0b0110 with 0b0010 unresolved, new categories 0b0011. Newly added
	 * 0b0001, plus kept unresolved 0b0010, gives 0b0011; categories the app dropped leave the
	 * unresolved set too.
	 */
	private void copyPermissionState(InstalledApplication oldApp, InstalledApplication newApp) {
		if (oldApp == null) {
			newApp.setResolved(false);
		} else if (oldApp.getPermissionCategory() != newApp.getPermissionCategory()){
			int newUnresolvedPermissionCategory = newApp.getPermissionCategory() & ~oldApp.getPermissionCategory(); // add newly added permission categories
			newUnresolvedPermissionCategory |= newApp.getPermissionCategory() & oldApp.getUnresolvedCategories(); // keep old unresolved categories
			newApp.setUnresolvedCategories(newUnresolvedPermissionCategory);
		} else {
			newApp.setUnresolvedCategories(oldApp.getUnresolvedCategories());
		}
	}

	
	/**
	 * Only UNKNOWN fields take the stored value, so freshly known values win.
	 */
	private void copyResolvedCategories(InstalledApplication oldApp, InstalledApplication newApp) {
		if (oldApp != null) {
			if (newApp.getAppCategory() == InstalledApplication.AppCategory.UNKNOWN) {
				newApp.setAppCategory(oldApp.getAppCategory());
			}
	
			if (newApp.getAppType() == InstalledApplication.AppType.UNKNOWN) {
				newApp.setAppType(oldApp.getAppType());
			}
	
			if (newApp.getAppMaturity() == InstalledApplication.AppMaturity.UNKNOWN) {
				newApp.setAppMaturity(oldApp.getAppMaturity());
			}
		}
	}
	

	/***
	 * Syncs the table with the currently installed applications: inserts new,
	 * updates changed and marks uninstalled applications.
	 * 
	 * @param currentlyInstalledApps
	 *            Currently installed application to sync table with.
	 */
	private void syncInstalledApps(List<InstalledApplication> currentlyInstalledApps) {
		Map<String, InstalledApplication> newAppsMap = indexByPackageName(currentlyInstalledApps);
		Map<String, InstalledApplication> oldAppsMap = indexByPackageName(getDatabaseApps());		
		
		// Both maps are built before any change, so the three steps see the same snapshot.
		insertNewApps(newAppsMap, oldAppsMap);
		updateChangedApps(newAppsMap, oldAppsMap);
		markUninstalledApps(newAppsMap, oldAppsMap);
	}
	
	private Map<String, InstalledApplication> indexByPackageName(List<InstalledApplication> apps) {
		Map<String, InstalledApplication> appsByPackageName = new HashMap<String, InstalledApplication>();	
		for (InstalledApplication app : apps) {
			// For duplicate package names the last entry wins.
			appsByPackageName.put(app.getPackageName(), app);
		}
		return appsByPackageName;
	}

	private void insertNewApps(Map<String, InstalledApplication> newApps, Map<String, InstalledApplication> oldApps) {
		List<InstalledApplication> appsToInsert = new LinkedList<InstalledApplication>();
		for (InstalledApplication newApp : newApps.values()) {
			// New apps are inserted without copying permission state or resolving categories.
			if (!oldApps.containsKey(newApp.getPackageName())) {
				appsToInsert.add(newApp);
			}
		}
		
		insertApps(appsToInsert);
	}
	
	private void insertApps(List<InstalledApplication> appsToInsert) {
		if (!appsToInsert.isEmpty()) {
			appDatabase.insertAll(appsToInsert);
		}
	}

	private void updateChangedApps(Map<String, InstalledApplication> newApps, Map<String, InstalledApplication> oldApps) {
		List<InstalledApplication> appsToUpdate = new LinkedList<InstalledApplication>();
		for (InstalledApplication newApp : newApps.values()) {
			if (oldApps.containsKey(newApp.getPackageName())) {
				InstalledApplication oldApp = oldApps.get(newApp.getPackageName());
				
				copyPermissionState(oldApp, newApp);
				copyResolvedCategories(oldApp, newApp);
					
				// Rows are written only when the merged app differs from the stored one by
				// equals().
				if (!oldApp.equals(newApp)) {
					appsToUpdate.add(newApp);
				}
			}
		}
		
		updateApps(appsToUpdate);
	}
	private void updateApps(List<InstalledApplication> appsToUpdate) {
		if (!appsToUpdate.isEmpty()) {
			appDatabase.updateAll(appsToUpdate);
		}
	}

	private void markUninstalledApps(Map<String, InstalledApplication> newApps, Map<String, InstalledApplication> oldApps) {
		List<InstalledApplication> freshlyUninstalledApps = new LinkedList<InstalledApplication>();
		for (InstalledApplication oldApp : oldApps.values()) {
			// Only rows still flagged installed are touched, so repeated refreshes do not rewrite
			// them.
			if (oldApp.isInstalled() && !newApps.containsKey(oldApp.getPackageName())) {
				oldApp.setInstalled(false);
				freshlyUninstalledApps.add(oldApp);
			}
		}
		
		updateApps(freshlyUninstalledApps);
	}

}
