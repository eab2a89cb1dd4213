package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class ProtectionStateModule extends AbstractHandlerOwner
{
	/**
	 * Last result of enabled state
	 */
	private boolean lastState;

	@Override
	public void onStart()
	{
		super.onStart();

		// Baseline for the change checks in checkEnabled.
		lastState = AppContext.getComponent(DeviceAdminManager.class).isAdminActive();
	}

	/**
	 * Checks if protection is enabled and notifies when the state differs from the last known one.
	 */
	@Handler(declaredIn = LicenseProperties.class, key = "${657}")
	public boolean checkEnabled()
	{
		final boolean result = AppContext.getComponent(DeviceAdminManager.class).isAdminActive();

		// The comparison runs on the main thread and never updates lastState. The event is posted
		// again on each check until markEnabled or markDisabled runs.
		MainThreadScheduler.getInstance().post2(new Task()
		{
			@Override
			public void run()
			{
				if (result != lastState)
				{
					// lastState true means protection was on, so a mismatch means it is now
					// disabled.
					CommandBus.post(lastState ? ExtendedEventTypes.PROTECTION_DISABLED : ExtendedEventTypes.PROTECTION_ENABLED);
				}
			}
		});

		return result;
	}

	/**
	 * Marks protection as enabled.
	 */
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${292}")
	public void markEnabled()
	{
		lastState = true;
	}

	/**
	 * Marks protection as disabled.
	 */
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${293}")
	public void markDisabled()
	{
		lastState = false;
	}
}
