/*
 * An installed-apps cache whose task manager is built with false as its second argument, and which
 * never schedules a refresh.
 */
package unnamed;

public class DefaultRecordStorage extends InstalledApplicationsCache {
	@Override
	protected InstalledAppsCommandHandler createTaskManager(InstalledAppTable db) {
		return new InstalledAppsCommandHandler(db, false);
	}

	@Override
	protected boolean shouldScheduleRefresh() {
		return false;
	}
}
