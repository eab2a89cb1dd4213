package unnamed;

import android.os.Build;

import java.util.List;

/**
 * Polls the running package names every 500 ms and reports, as result 1, whether the foreground
 * package is in the application list taken at start; a package that comes to the front is posted
 * as started.
 */
public class TopTaskMonitorTask extends WorkerTask implements ManagedTask, TaskBody  {

	@Override
	public void start() {		
		int counter = 0;
		String lastTopTask = null;
		String packageOfTopTask;
		
		ProcessController processesService = Components.getComponent(ProcessController.class);
		List<InstalledApplication> phoneApps = Components.getComponent(AppIcons.class).getAllApplications();
			
		while (!isCancelled()) {
			pause(500L);
			List<String> topTaskSuspects = processesService.getRunningPackageNames();
			
			if (topTaskSuspects.size() == 1) {
				packageOfTopTask = topTaskSuspects.get(0);
				
				// An unchanged package is reported again while isLockRequired holds for it.
				if (!packageOfTopTask.equals(lastTopTask) || isLockRequired(lastTopTask)) {
					if (!packageOfTopTask.equals(lastTopTask)) {
						CommandBus.post(ExtendedEventTypes.oqDefaultEvent, new NameHolder(packageOfTopTask));
					}
					lastTopTask = packageOfTopTask;
					sendResult(1, containsPackage(phoneApps, lastTopTask));
				}
			} else if (topTaskSuspects.size() > 1) {
				// several top task candidates: report whether any of them is a known application
				lastTopTask = null;
				// Clearing lastTopTask makes the next single candidate always reported.
				boolean unLockTemporary = false;
				
				for (String packageName: topTaskSuspects) {
					unLockTemporary = containsPackage(phoneApps, packageName);
					if (unLockTemporary) {
						break;
					}
				}
					
				sendResult(1, unLockTemporary);
			}
			
			// Post-increment fires when counter is 11, so every 12th pass, about every 6 seconds.
			if (counter++ > 10) {
				counter = 0;
				Components.getComponent(NetworkLock.class).enableWithOverride();
			}
		}
		
		// Reached only after cancellation ends the loop; an exception skips it.
		Components.getComponent(NetworkLock.class).restoreOverride();
	}

	/**
	 * Always false below API 22. Otherwise false only while the launcher is on top showing
	 * LockSupportActivity.
	 */
	private boolean isLockRequired(String lastTopTask) {
		boolean isLockRequired = false;
		
		if (Clock.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			if (Components.getComponent(AppIcons.class).getLauncherPackage().equals(lastTopTask)) {
				if ("com.quanorix.commongui.gui.LockSupportActivity".equals(ProcessController.getTopActivityClassName())) {
					isLockRequired = false;
				} else {
					isLockRequired = true;
				}
			} else {
				isLockRequired = true;
			}
		}
		
		return isLockRequired;
	}

	private boolean containsPackage(List<InstalledApplication> apps, String requestedApp) {
		boolean containsPackage = false;
		
		for(InstalledApplication app : apps) {
			if(requestedApp.equals(app.getPackageName())) {
				containsPackage = true;
				break;
			}
		}
		
		return containsPackage;
	}
}
