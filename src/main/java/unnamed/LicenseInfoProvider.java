/*
 * Names the file log kept by FileLogMonitor as license_info.
 */
package unnamed;

public class LicenseInfoProvider extends FileLogMonitor
{
	public LicenseInfoProvider()
	{
	}

	@Override
	public String getLogName()
	{
		return "license_info";
	}
}
