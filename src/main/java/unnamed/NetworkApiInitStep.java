/*
 * Startup step that registers the network API and always reports success.
 */
package unnamed;

import com.quanorix.nativeapi.common.NetworkApi;

public class NetworkApiInitStep implements InitializationStep
{
	@Override
	public boolean execute()
	{
		NetworkApi.register();

		return true;
	}

	@Override
	public String getName()
	{
		return "networkApi";
	}
}
