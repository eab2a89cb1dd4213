/*
 * On start, logs the previous finish time, when one was stored, and the current start time to
 * AppRestartsTable. It also answers several LicenseProperties queries with diagnostics text from
 * TaskManager, CommandDispatcher and RuntimeProfiler.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Statistics module.
 */
public class StatisticsModule extends AbstractHandlerOwner
{
	@Override
	public void onStart()
	{
		super.onStart();

		updateStatistics();
	}

	/**
	 * Updates statistics of application.
	 */
	private void updateStatistics()
	{
		// record previous finish time
		if (Settings3.getValue(PrefKeys.LAST_FINISH_TIME) > 0)
		{
			// A stored finish time of zero or less means none was recorded and is skipped; both
			// times are formatted in the current time zone.
			AppContext.log(AppRestartsTable.class, AppRestartsTable.appFinishEvent, DateUtils2.formatDateTimeInZone(Settings3.getValue(PrefKeys.LAST_FINISH_TIME), DateUtils2.getCurrentTimeZone()));
		}

		// record start time
		AppContext.log(AppRestartsTable.class, AppRestartsTable.appStartEvent, DateUtils2.formatDateTimeInZone(DateUtils2.getCurrentTime(), DateUtils2.getCurrentTimeZone()));
	}

	@Handler(declaredIn = LicenseProperties.class, key = "${645}")
	public String getAnalyticsKey()
	{
		// Answers with TaskManager's debug info; the next handler returns its runner count.
		final TaskManager taskManager = ComponentRegistry.get(TaskManager.class);
		return taskManager.getDebugInfo();
	}

	@Handler(declaredIn = LicenseProperties.class, key = "${646}")
	public Integer getAnalyticsVersion()
	{
		final TaskManager taskManager = ComponentRegistry.get(TaskManager.class);
		return taskManager.getRunnerCount();
	}

	@Handler(declaredIn = LicenseProperties.class, key = "${647}")
	public String getInstallKey()
	{
		final CommandDispatcher dispatcher = ComponentRegistry.get(CommandDispatcher.class);
		return dispatcher.describeState();
	}

	@Handler(declaredIn = LicenseProperties.class, key = "${648}")
	public String getPlatformInfo()
	{
		return RuntimeProfiler.getReport();
	}
}
