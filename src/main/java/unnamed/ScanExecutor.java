/*
 * Runs a ScanRequest on a worker thread. It waits for the native library, picks the scan type (a
 * silent request forces ON_SILENT) and creates a NativeScanner. For each ScanCommand it starts the
 * engine with that command's settings, dispatches by action to an app, path or per-item scan, then
 * adds the engine's counts to running totals and stops it. While not silent, a ProgressTicker
 * calls publishProgress, which fills pooled ScanProgress objects from the shared progressInfo and
 * drains pendingThreats. lock2 serialises most access to engine, currentCommand, scanRunning, the
 * counters and pendingThreats across the scan thread, the ticker and callers of cancel.
 */
package unnamed;

import unnamed.ScanSession.ScanType;

import java.util.LinkedList;
import java.util.List;

/**
 * Implementacia skenu.
 */
public class ScanExecutor extends WorkerTask implements TopTaskListener, ManagedTask {
	private Scanner engine;
	private ScanCommand currentCommand;
	private ProgressTicker ticker;
	private Object lock2 = new Object();
	/**
	 * One mutable instance, updated in place and handed to every ScanProgress built.
	 */
	private ScanProgress2 progressInfo = new ScanProgress2();
	/**
	 * Threats found between ticks collect here until collectThreats copies and clears them.
	 */
	private LinkedList<ThreatItem> pendingThreats = new LinkedList<ThreatItem>();
	/**
	 * Totals from commands already finished, added to the live engine counts so progress spans all
	 * commands; for example, 120 files from the first command plus 30 so far in the second shows
	 * 150.
	 */
	private int accumulatedFileCount = 0;
	private int accumulatedThreatCount = 0;
	private boolean pathScanActive = false;
	private boolean silent = false;
	private boolean scanRunning = false;
	/**
	 * ScanProgress objects come from this pool in buildProgress and go back through
	 * recycleProgress.
	 */
	private ObjectPool<ScanProgress> progressPool = new ObjectPool<ScanProgress>(ScanProgress.class);
	private Stopwatch stopwatch = new Stopwatch();


	@Override
	public void setData(Object runParameters) {
		// caka kym sa nacitaju kniznice pre antivirus
		while (!ScannerLoader.isLoaded()) {
			if (Thread.currentThread().isInterrupted()) {
				return;
			}
			pause(1000);
		}
		ScanRequest scanData = (ScanRequest) runParameters;

		if (scanData.requiresWakelock()) {
			dispose();
		}

		// spusti skenovanie
		ScanType scanType;
		// A silent request overrides the requested scan type.
		if (scanData.isSilent()) {
			scanType = ScanType.ON_SILENT;
		} else {
			scanType = scanData.getScanType();
		}
		engine = new NativeScanner(scanType.getId());
		setSilent(scanData.isSilent());

		startTicker();
		setScanRunning(true);
		try {
			executeScanRequest(scanData); // vykonaj skenovanie
		} finally { 
			stopTicker();
			// Publishes before scanRunning is cleared, so this final update still passes the check
			// in publishProgress.
			publishProgress(); // poslem informaciu o tom, ze sken skoncil
			setScanRunning(false);
			synchronized (lock2) {
				engine = null;
			}
		}
	}

	protected void executeScanRequest(ScanRequest scanData) {
		for (ScanCommand command : scanData.getTargets()) {
			synchronized (lock2) {
				// The cancel check and engine.start share lock2 with cancel(), so a concurrent
				// cancel either runs first and ends the loop, or runs after and sees the started
				// engine.
				if (isCancelled()) {
					return;
				}
				currentCommand = command; // vseobecny popis skenu z nastaveni
				engine.start(command.getSettings()); // nastavenie skenu
			}

			// rozdelenie co mam skenovat na zaklade toho ako je vyskladany
			// Scancommand
			switch (command.getAction()) {
			case SCAN_APPLICATIONS: // sken nainstalovanych aplikacii
				scanApplications(ServiceLocator.getComponent(AppIconLoader.class).getInstalledApplications());
				break;
			case SCAN_SYSTEM_APPLICATIONS: // sken systemovych aplikacii
				scanApplications(ServiceLocator.getComponent(AppIconLoader.class).getSystemApplications());
				break;
			case SCAN_MEDIA: // sken suborov v inernej pamati zariadenia
				scanPaths(command.getTargetPaths());
				break;
			case SCAN_ANDROID_SYSTEM: // sken OS suborov systemu v telefone
				scanPaths(command.getTargetPaths());
				break;
			case SCAN_ON_ACCESS: // sken on aplikacia alebo suboru, ktory
									// povolim na prezeratie/inak manipulaciu
				scanItems(command.getTargets());
				break;
			default:
				break;
			}

			// zrata pocet skenovanych objektov
			synchronized (lock2) {
				// Adds the finished command's scanned-files and scanned-objects counts to the
				// totals before the engine is stopped.
				ScanProgress2 info = engine.getProgress();
				accumulatedFileCount += info.getScannedFiles();
				accumulatedThreatCount += info.getScannedObjects();
			}
			engine.stop();
		}
	}

	@Override
	public void start() {
	}

	private void setSilent(boolean isSilentScan) {
		silent = isSilentScan;
	}

	private void setScanRunning(boolean isScanRunning) {
		synchronized (lock2) {
			scanRunning = isScanRunning;
		}
	}

	public void publishProgress() {
		synchronized (lock2) {
			// Silent scans never publish, and nothing is sent once the engine has been dropped or
			// the scan marked not running.
			if (scanRunning && !silent && engine != null) {
				// Result code 0 carries a progress update; codes 1 to 3 are sent from scanItems.
				sendResult(0, buildProgress());
			}
		}
	}

	public void recycleProgress(ScanProgress info) {
		progressPool.release(info);
	}

	private void startTicker() {
		// Silent scans get no ticker, and the stopwatch is reset only for visible scans.
		if (!silent) {
			stopwatch.reset();
			ticker = new ProgressTicker(this);
			TaskScheduler.runTask(ticker);
		}
	}

	private ScanProgress buildProgress() {
		// Taken from the pool outside the lock; recycleProgress puts it back.
		ScanProgress progress = progressPool.acquire();
		synchronized (lock2) {
			// The threat list passed here may be null, and the action is NONE before the first
			// command starts.
			progress.update(
				refreshCounters(), 
				stopwatch.getElapsed(), 
				stopwatch.isRunning(), 
				collectThreats(), 
				currentCommand == null ? ScanCommand.ScanAction.NONE : currentCommand.getAction()
			);
			return progress;
		}
	}

	private ScanProgress2 refreshCounters() {
		// The engine's live progress is read only during a folder scan; app and item scans write
		// progressInfo themselves in their loops.
		if (isPathScanActive()) {
			synchronized (lock2) {
				ScanProgress2 info = engine.getProgress();
				if (info != null) {
					progressInfo.update(
						info.getProgress(),
						info.getScannedFiles() + accumulatedFileCount,
						info.getScannedObjects() + accumulatedThreatCount, 
						info.getCurrentObject()
					);
				}
			}
		}
		return progressInfo;
	}

	private LinkedList<ThreatItem> collectThreats() {
		// Returns null, not an empty list, when there is nothing new.
		LinkedList<ThreatItem> result = null;
		synchronized(lock2) {
			if (pendingThreats.size() > 0) {
				result = new LinkedList<ThreatItem>(pendingThreats);
				pendingThreats.clear();
			}
		}
		
		// During a folder scan, threats the engine reports so far are appended as well.
		if (isPathScanActive()) {
			List<ScanThreat> threats = engine.getThreats();
			if (threats != null) {
				if (result == null) {
					result = new LinkedList<ThreatItem>();
				}
				for (ScanThreat info : threats) {
					result.add(new ThreatItem(info.getFilePath(), info.getThreatName(), info.getThreatType()));
				}
			}
		}
		return result;
	}

	private void scanPaths(String[] paths) {
		if (!isCancelled()) {
			// Set for the duration of scanFolders so that the ticker reads the engine's live
			// progress and threats.
			pathScanActive = true;
			// skenuje priecinky v zadanych cestach
			engine.scanFolders(paths);
			addThreatRecords(engine.getThreats(), null);
			refreshCounters();
			pathScanActive = false;
		}
	}

	private void scanApplications(List<InstalledApplication> apps) {
		int currentIndex = 0;
		for (InstalledApplication app : apps) {
			if (isCancelled()) {
				break;
			}
			// skenovanie cesty nainstalovanej aplikacie
			engine.scanInstalledApp(
				app.getFileName(), app.getPackageName(), 
				app.getVersionCode(), app.getInstallerPackageName()
			);
			
			// priebezny report uzivatelovi
			synchronized(lock2) {
				ScanProgress2 info = engine.getProgress();
				// Pre-increment makes the first app count; for example, the 3rd of 8 apps gives
				// 3/8*100 = 37.5, truncated to 37.
				progressInfo.update(
					(int) ((float) ++currentIndex / (float) apps.size() * 100), 
					info.getScannedFiles() + accumulatedFileCount,
					info.getScannedObjects() + accumulatedThreatCount, 
					app.getAppName()
				);
			}
			// Each app is scanned as an installed package and then as a file; threats from the
			// file scan are recorded against the app.
			engine.scanFile(app.getFileName());
			addThreatRecords(engine.getThreats(), app);
		}
	}

	private void scanItems(final ScanTarget[] itemsToScan) {
		int currentIndex = 0;
		for (ScanTarget item : itemsToScan) {
			if (isCancelled()) {
				break;
			}
			synchronized (lock2) {
				// Leaves the counters unchanged and updates only the percentage and the current
				// path.
				progressInfo.update(
					(int) ((float) ++currentIndex / (float) itemsToScan.length * 100), 
					progressInfo.getScannedFiles(),
					progressInfo.getScannedObjects(), 
					item.getPath()
				);
			}
			// Code 1 announces the item before it is scanned; code 2 follows with a threat, or
			// code 3 with the clean target.
			sendResult(1, item.getPath());
			engine.scanFile(item.getName());
			List<ScanThreat> threats = engine.getThreats();
			if (threats != null && threats.size() > 0) {
				// Only the first reported threat per item is used, and createThreatRecord also
				// queues it in pendingThreats.
				ThreatItem newThreat = createThreatRecord(threats.get(0), item);
				if (newThreat != null) {
					sendResult(2, newThreat);
				}
			} else {
				sendResult(3, item);
			}
		}
	}

	private void stopTicker() {
		if (ticker != null)
			ticker.cancel();
	}

	@Override
	public void cancel() {
		// Clears scanRunning first so that no further progress is published while the engine winds
		// down.
		setScanRunning(false);
		synchronized (lock2) {
			// Only a running or paused engine is told to finish.
			if (engine != null && (engine.isRunning() || engine.isPaused())) {
				engine.updateFinishedState();
			}
		}

		super.cancel();
	}

	public void pauseScan() {
		if (!silent) stopwatch.start();
		if (engine != null && engine.isRunning()) {
			engine.pause();
		}
	}

	public boolean isPaused() {
		return engine != null && engine.isPaused();
	}

	private boolean isPathScanActive() {
		return pathScanActive;
	}

	public void resumeScan() {
		if (!silent) stopwatch.pause();
		if (engine != null && engine.isPaused()) {
			engine.resume();
		}
	}

	private ThreatItem createThreatRecord(ScanThreat threat, ScanTarget target) {
		ThreatItem newThreat = null;
		if (threat != null) {
			Object item = target != null ? target.getTarget() : null;
			// App targets take the file name, app name and package from the app; other targets
			// take the engine's file path and the target's install-after-scan flag.
			if (item instanceof InstalledApplication) {
				InstalledApplication appInfo = (InstalledApplication) item;
				newThreat = new ThreatItem(
						appInfo.getFileName(), 
						threat.getThreatName(), 
						appInfo.getAppName(),
						appInfo.getPackageName(), 
						threat.getThreatType()
				);
			} else {
				newThreat = new ThreatItem(threat.getFilePath(), threat.getThreatName(), threat.getThreatType());
				newThreat.setInstallApplication(target.isInstallAfterScan());
			}
			synchronized (lock2) {
				pendingThreats.add(newThreat);
			}
		}
		return newThreat;
	}

	private void addThreatRecords(List<ScanThreat> threats, InstalledApplication app) {
		if (threats != null) {
			synchronized (lock2) {
				for (ScanThreat info : threats) {
					if (app != null) {
						pendingThreats.add(
								new ThreatItem(
										app.getFileName(), 
										info.getThreatName(), 
										app.getAppName(), 
										app.getPackageName(), 
										info.getThreatType()
								)
						);
						// Skips the plain path-based record, so each threat is added once, in its
						// app form.
						continue;
					}
					pendingThreats.add(new ThreatItem(info.getFilePath(), info.getThreatName(), info.getThreatType()));
				}
			}
		}
	}
}
