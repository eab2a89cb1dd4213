package unnamed;

import java.util.List;

/**
 * Defines common functionality required for storing log items.
 */
public interface LogStorage<TLog extends LogRecord> {
	/**
	 * Returns certain number of items from log.
	 * 
	 * @param limit
	 *            Number of items that should be fetched from log
	 */
	public List<TLog> getRecent(int limit);

	/**
	 * Searches log with query parameters.
	 */
	public List<TLog> find(String[] sqlQuery);

	/**
	 * Adds new item to this storage.
	 * 
	 * @param item
	 *            Item to add
	 */
	public void add(TLog item);

	/**
	 * Removes data from this storage
	 * 
	 * @param item
	 *            Item which should be removed from storage
	 */
	public void delete(TLog item);

	/**
	 * Updates existing log item.
	 */
	public void update(TLog item);

	/**
	 * Obtains all items from storage.
	 */
	public List<TLog> getAll();

	/**
	 * Removes all items from this log
	 */
	public void clear();

	/**
	 * Compacts data in log (if possible).
	 */
	public void compact();

	int count();
}
