/*
 * Startup step that installs the native crash handler. If updater_update_in_progress.lock exists
 * under the root, it deletes temp files and, in non-debug builds, sends an analytics event; it
 * always reports success.
 */
package unnamed;

import com.quanorix.ems2.nativeapi.crashreporting.NativeCrashHandler;

public class UpdaterCrashRecoveryStep implements InitializationStep
{
	@Override
	public boolean execute()
	{
		NativeCrashHandler.initialize(AppContext.getContext());

		CrashStateFile crashLockFile = new CrashStateFile(Components.getComponent(AppPaths.class).getRootPath() + "updater_update_in_progress.lock");
		if (crashLockFile.exists())
		{
			TempFileCleaner.deleteTempFiles(AppContext.getContext());

			if (!AppInfo.isDebugBuild())
			{
				Analytics.trackEventType(AnalyticsEvent2.CLEANUP_MODULES_PROCEEDED);
			}
		}

		return true;
	}

	@Override
	public String getName()
	{
		return "UpdaterCrashRecovery";
	}
}
