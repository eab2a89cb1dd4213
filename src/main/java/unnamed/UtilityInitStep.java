/*
 * Startup step that succeeds only when the license manager reports activation.
 */
package unnamed;

public class UtilityInitStep implements InitializationStep
{
	@Override
	public boolean execute()
	{
		return LicenseManager2.isActivated();
	}

	@Override
	public String getName()
	{
		return "Utility";
	}
}
