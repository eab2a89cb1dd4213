/*
 * Answers status queries on CommandBus with values from Clock, ConnectivityHelper and a fixed
 * availability flag, and passes refresh requests to AppContext.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Service status module.
 */
public class ServiceStatusModule extends AbstractHandlerOwner
{
	public ServiceStatusModule()
	{
	}

	@Handler(declaredIn = EventTypes.class, key = "${233}")
	public Integer getTimestamp()
	{
		return Clock.getSdkVersion();
	}

	@Handler(declaredIn = EventTypes.class, key = "${246}")
	public boolean isFeatureAvailable()
	{
		// Always true; no condition is checked.
		return true;
	}

	/**
	 * @return
	 * 		Network address.
	 */
	@Handler(declaredIn = EventTypes.class, key = "${712}")
	public NetworkAddress getProductInfo()
	{
		// Delegates to ConnectivityHelper, so the result is whatever network address it currently
		// reports.
		return Components.getComponent(ConnectivityHelper.class).getNetworkAddress();
	}

	@Handler(declaredIn = EventTypes.class, key = "${713}")
	public void refreshStatus()
	{
		AppContext.getInstance().refresh();
	}
}
