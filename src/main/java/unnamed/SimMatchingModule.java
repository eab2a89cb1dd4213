package unnamed;

/**
 * The SIM guard module: locks the device when SIM matching asks for it.
 */
public class SimMatchingModule extends SimMatchingModuleBase {
	@Override
	protected void onLockRequested(int lockReason) {
		CommandBus.sendCommand(EventTypes.DEVICE_LOCK, lockReason);
	}
}
