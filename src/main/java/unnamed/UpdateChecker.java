/*
 * Schedules and runs licensed update checks, writing a lock file while a run is in progress. If
 * the lock exists at scheduling time, the next check moves a full interval away. performUpdate
 * writes the lock and starts a handler task. When that task completes, its listener removes the
 * lock, drops the task, stores the update time and result, adjusts the retry count and reschedules
 * through computeNextUpdateTime. isUpdateInProgress is true exactly while that task reference is
 * held. Native module versions are queried once at start and refreshed from each update result.
 */
package unnamed;

import android.util.Pair;

import com.quanorix.commontools.core.commands.Handler;

import java.util.Collections;
import java.util.List;

import unnamed.WorkerTask.ResultListener;

/**
 * Checks for application updates. Listens for activation event so that an update is issued right
 * after a new installation. Its check time depends on the update period set in
 * {@link #getCheckInterval()}. On start it also requests the native modules version numbers.
 */
public class UpdateChecker extends AbstractHandlerOwner {
	private UpdateCommandHandler updateTask = null;
	private UpdateOperationFactory configurationFactory;
	private UpdateResult lastResult = UpdateResult.NOT_ATTEMPTED;
	private int retryCount;
	private CrashStateFile updateLock = null;
	private List<Pair<Integer, String>> nativeModulesVersions = Collections.emptyList();

	public UpdateChecker(UpdateOperationFactory updaterConfigurationFactoryBase) {
		configurationFactory = updaterConfigurationFactoryBase;
	}

	@Override
	public void onStart() {
		scheduleUpdateCheck();
		requestNativeModulesVersion();
		super.onStart();
	}

	protected long getCheckInterval() {
		// One day in milliseconds, which is 86,400,000.
		return 24 * 60 * 60 * 1000;
	}

	/**
	 * Schedules next update check based on last update date and on-going update lock file state.
	 */
	protected void scheduleUpdateCheck() {
		if (LicenseUtils2.isLicensed()) {
			ComponentRegistry.get(LocationProviderCommand.class)
				.scheduleCommand(new Command(LicenseProperties.PROPERTY_710), computeNextUpdateTime(), 2);
		}
	}

	private long computeNextUpdateTime() {
		long now = System.currentTimeMillis();
		long nextUpdateAt = now;
		long updateInterval = getCheckInterval();
		long lastUpdate = Settings3.getValue(PrefKeys.LAST_UPDATE_TIME);
		if (getUpdateLock().exists()) {
			nextUpdateAt += updateInterval;
		} else if (lastUpdate < now) {
			nextUpdateAt = lastUpdate + updateInterval;
			if (nextUpdateAt < now) {
				if (lastResult.isCompleted()) {
					nextUpdateAt = now + updateInterval;
				} else {
					// The retry delay is retryCount to the fourth power in minutes, capped at the
					// interval. A count of 2 gives 16 min, 6 gives 1296 min, and 7 gives 2401 min,
					// which is capped to 24 h. A count of 0 gives no delay, so the check runs at
					// once.
					long nextRetryDelay = 60 * 1000 * (long) Math.pow(retryCount, 4);
					if (nextRetryDelay > updateInterval) {
						nextRetryDelay = updateInterval;
					}
					nextUpdateAt = now + nextRetryDelay;
				}
			}
		}
		return nextUpdateAt;
	}

	private CrashStateFile getUpdateLock() {
		if (updateLock == null) {
			updateLock =
				new CrashStateFile(Components.getComponent(AppPaths.class).getDataDir() + "updater_update_in_progress.lock");
		}
		return updateLock;
	}

	private void handleUpdateCommand(UpdateParams command) {
		// The result must be stored and the retry count updated before scheduleUpdateCheck,
		// because computeNextUpdateTime reads both.
		Settings3.setValue(PrefKeys.LAST_UPDATE_TIME, command.getLastUpdateTime());
		nativeModulesVersions = command.getNativeModulesVersions();
		lastResult = command.getUpdateResult();
		onUpdateResult(lastResult);
		scheduleUpdateCheck();
		CommandBus.publish(ExtendedEventTypes.updateResultEvent, lastResult);
	}

	protected void onUpdateResult(UpdateResult updaterResult) {
		if (updaterResult.isSuccess()) {
			retryCount = 0;
		} else if (!updaterResult.isNotAttempted()) {
			++retryCount;
		}
	}

	/**
	 * Issues an update check immediately after a new installation has been activated.
	 */
	@Handler(declaredIn = ExtendedEventTypes.class,
		key = "${280}")
	public void onActivationResult(ActivationContext result) {
		// Only an activation with no recorded update, an inner result of zero and no running task
		// triggers an immediate check.
		if (Settings3.getValue(PrefKeys.LAST_UPDATE_TIME) == 0
			&& result.getResult().getResult() == 0 && !isUpdateInProgress()) {
			ComponentRegistry.get(LocationProviderCommand.class)
				.reschedule(new Command(LicenseProperties.PROPERTY_710), 0, 2);
		}
	}

	@Handler(declaredIn = ExtendedEventTypes.class,
		key = "${377}")
	public void onUpdateRequested() {
		// Unlicensed, no update runs: the requester is told it was not performed.
		if (!LicenseUtils2.isLicensed()) {
			CommandBus.publish(ExtendedEventTypes.updateResultEvent, UpdateResult.NOT_ATTEMPTED);
		}
		performUpdate();
	}

	@Handler(declaredIn = LicenseProperties.class,
		key = "${710}")
	public void onUpdateCheckNeeded() {
		performUpdate();
	}

	protected void performUpdate() {
		if (LicenseUtils2.isLicensed() && !isUpdateInProgress()) {
			// The lock is written before the task starts, so a run that never reports back leaves
			// it in place for the next scheduling.
			getUpdateLock().recordCrash();
			TaskScheduler.runTaskWithParams(getUpdateTask(), configurationFactory.createUpdateOperation());
		}
	}

	private void requestNativeModulesVersion() {
		TaskScheduler.runTaskWithParams(createNativeModulesHandler(),
			new UpdateParams(UpdateParams.UpdateOperation.GET_NATIVE_MODULES_VERSION));
	}

	private UpdateCommandHandler createNativeModulesHandler() {
		UpdateCommandHandler result = new UpdateCommandHandler();
		result.setListener(new ResultListener() {
			@Override
			public void onResult(int what, Object data) {
				// Only code -3 carries versions here; other codes are ignored.
				if (-3 == what) {
					UpdateChecker.this.nativeModulesVersions = ((UpdateParams)data).getNativeModulesVersions();
				}
			}
		});
		return result;
	}

	private UpdateCommandHandler getUpdateTask() {
		if (updateTask == null) {
			updateTask = new UpdateCommandHandler();
			updateTask.setListener(new ResultListener() {
				@Override
				public void onResult(int what, Object data) {
					// Both -3 and -4 end the run. The lock and task are cleared before handling,
					// so the reschedule and any later performUpdate see no update in progress.
					if (-3 == what || -4 == what) {
						UpdateChecker.this.getUpdateLock().reset();
						UpdateChecker.this.updateTask = null;
						UpdateChecker.this.handleUpdateCommand((UpdateParams)data);
					}
				}
			});
		}
		return updateTask;
	}

	@Handler(declaredIn = LicenseProperties.class,
		key = "${709}")
	public boolean isUpdateInProgress() {
		return updateTask != null;
	}

	@Handler(declaredIn = LicenseProperties.class,
		key = "${708}")
	public List<Pair<Integer, String>> getNativeModulesVersions() {
		return nativeModulesVersions;
	}

	protected int getDaysSinceLastDownload() {
		int result = 0;
		long lastDownloadTime = Settings3.getValue(PrefKeys.LAST_UPDATE_TIME);
		if (lastDownloadTime > 0) {
			long diffDownloadTime = Components.getComponent(Clock.class).getCurrentTime() - lastDownloadTime;
			if (diffDownloadTime < 0) {
				diffDownloadTime = 0;
			}
			// Counts whole days, truncated, so 36 hours gives 1; a future timestamp was already
			// clamped to 0 elapsed.
			result = (int)(diffDownloadTime / (24 * 60 * 60000));
		}
		return result;
	}


}
