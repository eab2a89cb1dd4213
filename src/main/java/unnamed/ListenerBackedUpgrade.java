/*
 * On an upgrade from version 0, creates an AntitheftLogMigration if none is held and schedules it.
 * The reference is dropped when the task reports result -3 with non-null data, so a later call
 * builds a new one.
 */
package unnamed;

public class ListenerBackedUpgrade extends SettingsUpgrade {

	private AntitheftLogMigration controller = null;

	@Override
	public void onUpgrade(int fromVersion, int toVersion) {
		if (fromVersion == 0) {
			initController();
		}
	}

	private void initController() {

		if (controller == null) {
			controller = new AntitheftLogMigration();
			controller.setListener(new WorkerTask.ResultListener() {

				@Override
				public void onResult(int what, Object data) {
					if (what == -3 && data != null) {
						controller = null;
					}
				}
			});
		}

		TaskScheduler.runTask(controller);
	}
}
