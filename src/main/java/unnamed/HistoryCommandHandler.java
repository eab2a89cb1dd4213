/*
 * Turns history requests that arrive through the command handlers into HistoryCommand objects.
 * Each one runs on a single, lazily created HistoryCommandExecutor backed by HistoryDatabase. Add,
 * update and delete do not report back. Only a GET_HISTORY_BY_BROWSER result is posted on the
 * CommandBus, as BROWSER_HISTORY_LOADED.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

public class HistoryCommandHandler extends AbstractHandlerOwner {
	private HistoryCommandExecutor historyStore = null;

	@Handler(declaredIn = SettingKeys.class, key = "${864}")
	public void requestHistoryByBrowser(String browserPackageName) {
		HistoryCommand command = new HistoryCommand(HistoryCommand.CommandCode.GET_HISTORY_BY_BROWSER, browserPackageName);
		TaskScheduler.runTaskWithParams(getHistoryStore(), command);
	}

	@Handler(declaredIn = SettingKeys.class, key = "${865}")
	public void addHistoryItem(HistoryItem item) {
		HistoryCommand command = new HistoryCommand(HistoryCommand.CommandCode.ADD_HISTORY, item);
		TaskScheduler.runTaskWithParams(getHistoryStore(), command);
	}

	@Handler(declaredIn = SettingKeys.class, key = "${866}")
	public void updateHistoryItem(HistoryItem item) {
		HistoryCommand command = new HistoryCommand(HistoryCommand.CommandCode.UPDATE_HISTORY_ITEM, item);
		TaskScheduler.runTaskWithParams(getHistoryStore(), command);
	}

	@Handler(declaredIn = SettingKeys.class, key = "${867}")
	public void deleteHistoryItems(List<HistoryItem> items) {
		HistoryCommand command = new HistoryCommand(HistoryCommand.CommandCode.DELETE_HISTORY, items);
		TaskScheduler.runTaskWithParams(getHistoryStore(), command);
	}

	private HistoryCommandExecutor getHistoryStore() {
		if (historyStore == null) {
			historyStore = new HistoryCommandExecutor(DatabaseProvider
					.getDatabase(HistoryDatabase.class));
			historyStore.setListener(new WorkerTask.ResultListener() {
				@Override
				public void onResult(int resultTypeId, Object result) {
					// Only result type 0 is handled; any other type is dropped without notice.
					if (resultTypeId == 0) {
						HistoryCommand command = (HistoryCommand) result;
						switch (command.getCode()) {
							case GET_HISTORY_BY_BROWSER:
								CommandBus.post(ConfigKeys.BROWSER_HISTORY_LOADED,
										(List<HistoryItem>) command.getData());
								break;
							default:
								break;
						}
					}
				}

			});
		}
		return historyStore;
	}
}
