/*
 * Worker task that waits until the native scanner library is loaded, then opens an on-demand
 * NativeScanner with default settings. For CALCULATE_CLOUD_HASHES it scans installed and system
 * apps in batches of 20 and runs a native maintenance option after each batch. For
 * RUN_CLOUD_MAINTENANCE it runs that option once. The option runs only while the task is not
 * cancelled, hashing is enabled and a license is present. The engine is stopped and dropped when
 * setData finishes.
 */
package unnamed;

import unnamed.ScanSession.ScanType;

import java.util.List;

/**
 * 
 * Triedi nainstalovane aplikacie do dielciao zoznamu
 *
 */
public class CloudMaintenanceTask extends WorkerTask implements TopTaskListener, ManagedTask {

	private NativeScanner engine;
	/**
	 * Volatile so that a value written by setHashingEnabled on another thread is seen by
	 * runMaintenance; while it stays false, maintenance does nothing.
	 */
	private volatile boolean hashingEnabled = false;

	public enum CloudMaintenanceCommand {
		CALCULATE_CLOUD_HASHES, RUN_CLOUD_MAINTENANCE
	}

	@Override
	public void setData(Object runParameters) {
		// Polls once a second; an interrupt returns before any engine is created.
		while (!ScannerLoader.isLoaded()) { // caka na racne nacitanie
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			pause(1000);
		}

		// A value of any other type throws ClassCastException, and a null command makes the switch
		// throw NullPointerException.
		CloudMaintenanceCommand command = (CloudMaintenanceCommand) runParameters;

		engine = new NativeScanner(ScanType.ON_DEMAND.getId());
		engine.start(ScanCommandFactory.createDefaultSettings());
		switch (command) {
		case CALCULATE_CLOUD_HASHES:
			calculateHashes(ListTools.concat(new List[] {
					AppContext.getComponent(AppIconLoader.class).getInstalledApplications(),
					AppContext.getComponent(AppIconLoader.class).getSystemApplications()
			}));
			break;
		case RUN_CLOUD_MAINTENANCE:
			runMaintenance();
			break;
		default:
			break;
		}

		engine.stop();
		engine = null;
	}

	private void calculateHashes(List<InstalledApplication> installedApplications) {

		// For example, 45 apps become batches of 20, 20 and 5, and runMaintenance follows each
		// batch.
		List<List<InstalledApplication>> partitionedList = ListTools.partition(installedApplications, 20); // rozdeli app-ky po 20-ich
		for (List<InstalledApplication> list : partitionedList) {
			// Cancellation is checked between batches here and between apps inside hashApps.
			if (isCancelled()) {
				break;
			}
			hashApps(list);
			runMaintenance();
		}
	}

	private void runMaintenance() {
		if (!isCancelled() && hashingEnabled 
				&& LicenseUtils2.isLicensed()) {
			NativeScanner.nativeSetOption(4);
		}
	}

	private void hashApps(List<InstalledApplication> apps) {
		for (InstalledApplication app : apps) {
			if (isCancelled()) {
				break;
			}
			engine.scanInstalledApp(
				app.getFileName(), app.getPackageName(), 
				app.getVersionCode(), app.getInstallerPackageName()
			);
		}
	}

	public void setHashingEnabled(boolean val) {
		hashingEnabled = val;
	}
}
