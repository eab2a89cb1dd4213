/*
 * Starts a siren when a lock made through applyLock succeeds, and stops it when LOCK_STATE changes
 * to 0. At most one SirenTask exists at a time: siren is set when it starts and cleared by the
 * task's listener on results -4 and -3. stopSiren only cancels the task and leaves clearing the
 * field to that listener.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class SirenModule extends AbstractHandlerOwner implements SettingListener {
	private SirenTask siren;
	
	@Override
	public ProductModule getHandlerType() {
		return ProductModule.SIREN;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Settings3.addListener(PrefKeys.LOCK_STATE, this); 
	}
	
	private void startSiren() {
		// A second successful lock while the siren runs does nothing, so SIREN_START is posted
		// once per siren.
		if (siren == null) {
			siren = new SirenTask();
			siren.setListener(new WorkerTask.ResultListener() {
				@Override
				public void onResult(int what, Object data) {
					switch (what) {
						case -4:
						case -3:
							siren = null;
							break;
					}
				}
			});
			
			CommandBus.postCommand(StatusEvents.SIREN_START);
			
			TaskScheduler.runTask(siren);
		}
	}
	
	private void stopSiren() {
		if (siren != null) {
			siren.cancel();
			
			CommandBus.postCommand(StatusEvents.SIREN_STOP);
		}
	}
	
	@Override
	public void onSettingChanged(SettingKey<?> key, Object item, ListChangeType action) {
		if (PrefKeys.LOCK_STATE.equals(key)) {
			// Only lock state 0 is handled; any other value leaves the siren as it is.
			switch ((Integer)item) {
				case 0:
					stopSiren();
					
					break;
			}
		}
	}
	
	@Handler(declaredIn = AntispamSettings2.class, key ="${975}")
	public boolean applyLock(int reason) {
        Boolean result = CommandBus.sendCommand(EventTypes.DEVICE_LOCK, reason).getResult();

		// Only an explicit TRUE starts the siren; false or null gives no siren and returns false.
		if (Boolean.TRUE.equals(result)) {
			startSiren();
		}
		
		return Boolean.TRUE.equals(result);
	}
}
