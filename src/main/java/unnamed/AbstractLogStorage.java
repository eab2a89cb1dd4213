/*
 * Keeps a logs table to a bounded size. prepareStatements compiles the statements, trimExcess
 * compares the row count with getMaxSize and deletes the row with the smallest ID, and deleteById
 * and getLastInsertId serve subclasses. Every query method returns 0 or does nothing until
 * prepareStatements has run.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

import java.util.List;

public abstract class AbstractLogStorage<TLog extends LogRecord> extends DatabaseTable implements LogStorage<TLog>
{
	private SQLiteStatement minIdQuery;

	private SQLiteStatement countQuery;

	private SQLiteStatement deleteQuery;

	private SQLiteStatement lastInsertIdQuery;

	@Override
	protected void prepareStatements()
	{
		minIdQuery = compileStatement("SELECT MIN(ID) FROM logs");
		countQuery = compileStatement("SELECT COUNT(*) FROM logs");
		deleteQuery = compileStatement("DELETE FROM logs WHERE ID =?");
		lastInsertIdQuery = compileStatement("SELECT last_insert_rowid()");
	}

	@Override
	public int count()
	{
		int result = 0;

		if (countQuery != null)
		{
			result = (int) countQuery.simpleQueryForLong();
		}

		return result;
	}

	public void trimExcess()
	{
		// Removes one row per call, so a table two rows over the 500 default needs two calls to
		// get back under the limit.
		if (count() > getMaxSize())
		{
			deleteOldest();
		}
	}

	protected int getMaxSize()
	{
		return 500;
	}

	@Override
	public void update(TLog entity)
	{
	}

	private void deleteOldest()
	{
		if (minIdQuery != null)
		{
			long itemId = minIdQuery.simpleQueryForLong();
			deleteById(itemId);
		}
	}

	protected void deleteById(long itemId)
	{
		if (deleteQuery != null)
		{
			// Clears the previous binding because the same compiled statement is reused on every
			// call.
			deleteQuery.clearBindings();
			deleteQuery.bindLong(1, itemId);

			deleteQuery.execute();
		}
	}

	protected long getLastInsertId()
	{
		long result = 0;

		if (lastInsertIdQuery != null)
		{
			result = lastInsertIdQuery.simpleQueryForLong();
		}

		return result;
	}

	@Override
	public List<TLog> find(String[] params)
	{
		return getAll();
	}

	@Override
	public List<TLog> getRecent(int limit)
	{
		return find(null);
	}
}
