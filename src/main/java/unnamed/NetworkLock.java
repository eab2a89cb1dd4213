/*
 * Reference-counted request for network access. acquire turns on Wi-Fi, and mobile data if still
 * offline, then waits for the signal from onConnectivityChanged. release undoes only what acquire
 * switched on, once the last holder releases. enableWithOverride and restoreOverride separately
 * force Wi-Fi on and later put back the state seen at the first override.
 */
package unnamed;

public class NetworkLock extends BaseComponent implements Initializable
{
	private int refCount = 0;

    private final Object lock = new Object();
    private final SignalWaiter waiter = new SignalWaiter();

    /**
     * Set only when acquire turned Wi-Fi on, so release turns Wi-Fi off only in that case;
     * forcedLock does the same for mobile data.
     */
    private boolean lockHeld;
	private boolean forcedLock;
	private boolean stateSaved;
	private boolean originalState;

	public void acquire()
	{
		synchronized (lock)
		{
			refCount++;
		}

		if (!isNetworkEnabled())
		{
			if (!ServiceLocator.getComponent(ConnectivityHelper.class).isWifiEnabled())
			{
				ServiceLocator.getComponent(ConnectivityHelper.class).setWifiEnabled(true);
				lockHeld = true;
			}
			// Wi-Fi gets 20 s to connect. After that, mobile data is also enabled if it is off and
			// given 10 s more. acquire returns even if still offline.
			if (!waitForNetwork(20000))
			{
				if (!ServiceLocator.getComponent(ConnectivityHelper.class).isMobileDataEnabled())
				{
					ServiceLocator.getComponent(ConnectivityHelper.class).setMobileDataEnabled(true);
					forcedLock = true;
				}
				waitForNetwork(10000);
			}
		}
    }

	public void release()
	{
		synchronized (lock)
		{
			// Extra release calls at zero are ignored, so the count never goes negative.
			if (refCount > 0)
			{
				refCount--;
				if (refCount == 0)
				{
					if (lockHeld)
					{
						ServiceLocator.getComponent(ConnectivityHelper.class).setWifiEnabled(false);
						lockHeld = false;
					}
					if (forcedLock)
					{
						ServiceLocator.getComponent(ConnectivityHelper.class).setMobileDataEnabled(false);
						forcedLock = false;
					}

				}
			}
		}
	}

	public void enableWithOverride()
	{
		// Only the first override saves the state, so repeated calls still restore what Wi-Fi was
		// before any of them.
		if (!stateSaved)
		{
			originalState = ServiceLocator.getComponent(ConnectivityHelper.class).isWifiEnabled();
			stateSaved = true;
		}

		ServiceLocator.getComponent(ConnectivityHelper.class).setWifiEnabled(true);
	}

	public void restoreOverride()
	{
		if (stateSaved)
		{
			ServiceLocator.getComponent(ConnectivityHelper.class).setWifiEnabled(originalState);
			stateSaved = false;
		}
	}

	public boolean isNetworkEnabled()
	{
		return ServiceLocator.getComponent(ConnectivityHelper.class).isNetworkConnected();
	}
	
	public void onConnectivityChanged(boolean value)
	{
        // A loss of connectivity does not wake waiters; they wait out their timeout.
        if (value)
            waiter.signalAll();
	}

    private boolean waitForNetwork(long timeoutMs)
    {
    	if (!isNetworkEnabled())
        {
			waiter.waitFor(timeoutMs);
        }

        return isNetworkEnabled();
    }

}
