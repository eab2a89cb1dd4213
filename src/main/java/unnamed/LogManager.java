package unnamed;

import java.util.List;

/**
 * Submits operations on log storage to a processing queue and reports their
 * results through callbacks.
 */
public class LogManager {
	/**
	 * Receives the operation that was submitted together with its result.
	 */
	public interface LogCallback {
		void onResult(LogCommand.LogOperation op, Object result);
	}

	/**
	 * Processing queue
	 */
	private LogCommandHandler queue = null;

	public LogManager(LogStorage log) {
		queue = new LogCommandHandler(log);
		queue.setListener(new WorkerTask.ResultListener() {
			@Override
			public void onResult(int id, Object object) {
				// Only results with id 0 are forwarded. The callback is optional; when it is null
				// the result is dropped.
				if (id == 0) {
					LogCommand cmd = (LogCommand) object;
					if (cmd.getCallback() != null) {
						cmd.getCallback().onResult(cmd.getOperation(), cmd.getResult());
					}
				}
			}
		});
	}

	/**
	 * Adds new item to storage
	 *
	 * @param item
	 *            Item to add
	 */
	public void add(LogRecord item, LogCallback callback) {
		submit(LogCommand.LogOperation.LOG_ADD, item, callback);
	}

	/**
	 * Deletes items from storage
	 * 
	 * @param items
	 *            Items to delete
	 */
	public void delete(List<LogRecord> items, LogCallback callback) {
		submit(LogCommand.LogOperation.LOG_DELETE, items, callback);
	}

	/**
	 * Gets all items in storage
	 */
	public void getAll(LogCallback callback) {
		// Null parameters ask for every item through the same LOG_GET_ALL operation that query
		// uses.
		query((String[]) null, callback);
	}

	public void query(String[] parameters, LogCallback callback) {
		submit(LogCommand.LogOperation.LOG_GET_ALL, parameters, callback);
	}

	/**
	 * Gets items starting from record with specified identifier
	 * 
	 * @param recordId
	 *            Identifier of record
	 */
	public void getById(LogCallback callback, int recordId) {
		submit(LogCommand.LogOperation.LOG_GET_FROM_ID, recordId, callback);
	}

	/**
	 * Gets count of items in storage
	 */
	public void getCount(LogCallback callback) {
		submit(LogCommand.LogOperation.LOG_GET_COUNT, null, callback);
	}

	private void submit(LogCommand.LogOperation operation, Object data, LogCallback callback) {
		// Every operation goes through the one queue. This returns at once, and results arrive
		// later through the callback.
		TaskScheduler.runTaskWithParams(queue, new LogCommand(operation, data, callback));
	}

	/**
	 * Gets queue of operations on log storage
	 */
	public LogCommandHandler getQueue() {
		return queue;
	}
}
