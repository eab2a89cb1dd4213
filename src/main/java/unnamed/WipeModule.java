/*
 * Drives a device wipe through a state stored in AntitheftSettings.WIPE_STATE: 1 when a task
 * starts, 2 once the task reports result 1, 3 when a restart is requested and 0 after finishing.
 * Only states 1 and 2 count as in progress. Because the state is stored, onStart resumes such a
 * wipe. A single WipeTask is kept in wipeTask, and its listener moves the state and finishes the
 * wipe. When a factory reset is set to follow, finishing schedules WIPE_RETRY 60 seconds later to
 * run DeviceResetTask.
 */
package unnamed;

import android.os.Build;

import com.quanorix.commontools.core.commands.Handler;

public class WipeModule extends AbstractHandlerOwner {
	private WipeTask wipeTask;
	
	@Override
	public ProductModule getHandlerType() {
		return ProductModule.DEVICE_WIPE;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		if (isWipeInProgress()) {
			startWipeTask();
		}
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key ="${981}")
	public void startWipe() {
		if (!isWipeInProgress()) {
			// Below Android M the wipe rewrites storage without a factory reset; from M on it goes
			// through confirmWipe, which sets the reverse.
			if (Clock.getSdkVersion() < Build.VERSION_CODES.M) {
				Settings3.setValue(AntitheftSettings.WIPE_REWRITE_STORAGE_AFTER_WIPE, true);
				Settings3.setValue(AntitheftSettings.WIPE_PERFORM_FACTORY_RESET_AFTER_WIPE, false);
				
				startWipeTask();
			} else {
				confirmWipe();
			}
		}
	}

	@Handler(declaredIn = AntispamSettings2.class, key ="${982}")
	public void confirmWipe() {
		Settings3.setValue(AntitheftSettings.WIPE_REWRITE_STORAGE_AFTER_WIPE, false);
		Settings3.setValue(AntitheftSettings.WIPE_PERFORM_FACTORY_RESET_AFTER_WIPE, true);
		
		if (isWipeInProgress()) {
			// cancel the running task, it is restarted when it reports its end
			Settings3.setValue(AntitheftSettings.WIPE_STATE, 3);
			
			// When the task then reports -3 with data 3, the listener clears wipeTask and, finding
			// state 3 still stored, starts a new task that reads the factory-reset settings
			// written above.
			wipeTask.cancel();
		} else {
			startWipeTask();
		}
	}
	
	@Handler(declaredIn = ExtendedEventTypes.class, key ="${348}")
	public void onDriveRemoved(String disk) {
		// Removal is passed on whenever a task object exists, whereas onDriveAdded also needs a
		// wipe in progress.
		if (disk != null && wipeTask != null) {
			wipeTask.removeDrive(disk);
		}
	}
	
	@Handler(declaredIn = ExtendedEventTypes.class, key ="${349}")
	public void onDriveAdded(String disk) {
		if (isWipeInProgress() && disk != null && wipeTask != null) {
			wipeTask.addDrive(disk);
		}
	}
	
	private boolean isWipeInProgress() {
		Integer state = Settings3.getValue(AntitheftSettings.WIPE_STATE);
		
		return state.intValue() == 1 || state.intValue() == 2; 
	}
	
	private void startWipeTask() {
		// A non-null wipeTask makes this a no-op, which is why the listener clears the field
		// before restarting.
		if (wipeTask == null) {
			wipeTask = new WipeTask();
			wipeTask.setListener(new WorkerTask.ResultListener() {
				@Override
				public void onResult(int what, Object data) {
					switch (what) {
						// -4 always finishes; -3 finishes only with data 2, restarts with data 3
						// and otherwise leaves everything, wipeTask included, unchanged.
						case -4:
							finishWipe();
							
							break;
						case -3:
							// The data is cast to Integer, so a -3 result must carry one.
							int state = (Integer)data;
							
							switch (state) {
								case 2:
									finishWipe();
									
									return;
								case 3:
									wipeTask = null;
									
									if (Settings3.getValue(AntitheftSettings.WIPE_STATE) == 3) {
										startWipeTask();
									}
									
									return;
								default:
									return;
							}
						case 1:
							// Result 1 moves the state to 2 unless a restart is pending, so a
							// confirmWipe in progress is not overwritten.
							if (Settings3.getValue(AntitheftSettings.WIPE_STATE) != 3) {
								Settings3.setValue(AntitheftSettings.WIPE_STATE, 2);
							}
							
							break;
						default:
							break;
					}
				}
			});
			
			// Resuming from state 2 skips file deletion; every other start records state 1.
			if (Settings3.getValue(AntitheftSettings.WIPE_STATE) == 2) {
				wipeTask.setDeleteFiles(false);			
			} else {
				Settings3.setValue(AntitheftSettings.WIPE_STATE, 1);
			}
			
			wipeTask.setRewriteStorageAfterWipe(Settings3.getValue(AntitheftSettings.WIPE_REWRITE_STORAGE_AFTER_WIPE));
			
			// With a factory reset to follow, the task is told to skip deleting accounts.
			if (Settings3.getValue(AntitheftSettings.WIPE_PERFORM_FACTORY_RESET_AFTER_WIPE)) {
				wipeTask.setSkipAccountsDeletion(true);
			}
			
			TaskScheduler.runTask(wipeTask);
		}
	}
	
	private void finishWipe() {
		Settings3.setValue(AntitheftSettings.WIPE_STATE, 0);
		CommandBus.sendCommand(StatusEvents.WIPE_COMPLETED);
		
		wipeTask = null;
		
		// Example: after confirmWipe the flag is true, so 60000 ms after WIPE_COMPLETED the
		// WIPE_RETRY event runs retryWipe, which starts DeviceResetTask.
		if (Settings3.getValue(AntitheftSettings.WIPE_PERFORM_FACTORY_RESET_AFTER_WIPE)) {
			scheduleWipeRetry();
		}
	}
	
	@Handler(declaredIn = StatusEvents.class, key = "${992}")
	public void retryWipe() {
		runDeviceReset();
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key = "${983}")
	public void runDeviceReset() {
		TaskScheduler.runTask(new DeviceResetTask());
	}
	
	private void scheduleWipeRetry() {
		LocationProviderCommand scheduler = ComponentRegistry.getCommandScheduler(LocationProviderCommand.class);
		Command retry = new Command(StatusEvents.WIPE_RETRY);
		scheduler.schedule(retry, 60000L, 0);
	}
}
