/*
 * On an upgrade from version 0, creates a ScanLogMigrator if none is held and schedules it. The
 * reference is cleared when the task reports result -3 with non-null data.
 */
package unnamed;

public class SecondaryListenerUpgrade extends SettingsUpgrade {

	private ScanLogMigrator service = null;

	@Override
	public void onUpgrade(int fromVersion, int toVersion) {
		if (fromVersion == 0) {
			initService();
		}
	}

	private void initService() {

		if (service == null) {

			service = new ScanLogMigrator();
			service.setListener(new WorkerTask.ResultListener() {

				@Override
				public void onResult(int what, Object data) {
					if (what == -3 && data != null) {
						service = null;
					}
				}
			});
		}

		TaskScheduler.runTask(service);
	}
}
