/*
 * Stores daily statistics counts in a SQLite table, one row per date and type id, and reads them
 * back as StatisticsItem objects. saveItem looks for a row with the same date and type. When it
 * finds one, it adds that row's value into the item and rewrites the row; otherwise it inserts a
 * new row and trims the table to the size returned by getMaxSize. prepareStatements must run
 * before saving, since inserts and updates are skipped while their statements are null.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public class StatisticsDatabase extends AbstractLogStorage {

	private final RowMapper<StatisticsItem> itemMapper = new RowMapper<StatisticsItem>() {

		@Override
		public StatisticsItem mapRow(Cursor cursor) {

			return readItem(cursor);
		}

		public StatisticsItem readItem(Cursor cursor) {

			// Columns follow the SELECT order ID, DATE_ID, TYPE_ID, VALUE: TYPE_ID becomes the
			// item id, VALUE the count and DATE_ID the date.
			StatisticsItem anItem = new StatisticsItem(cursor.getInt(2), cursor.getInt(3), cursor.getLong(1));

			anItem.setId(cursor.getInt(0));

			return anItem;
		}
	};

	private SQLiteStatement insertStatement;

	private SQLiteStatement updateStatement;

	private String selectByRangeQuery;

	private String selectAllQuery;

	private String selectByDateAndTypeQuery;

	@Override
	public void add(LogRecord logRecord) {

		onItemStored((StatisticsItem) logRecord);
	}

	@Override
	public void delete(LogRecord logRecord) {

		saveItem((StatisticsItem) logRecord);
	}

	@Override
	protected String getDatabaseName() {

		return "statistics_db";
	}

	@Override
	protected void createSchema() {

		executeSql("CREATE TABLE logs"
			+ "( ID INTEGER PRIMARY KEY AUTOINCREMENT, DATE_ID LONG, TYPE_ID INTEGER NOT NULL, VALUE INTEGER NOT NULL)");
	}

	@Override
	protected void prepareStatements() {

		super.prepareStatements();

		// BETWEEN includes both ends, so find with the same start and end returns only that date's
		// rows.
		selectByRangeQuery = "SELECT " +
			"  ID, DATE_ID, TYPE_ID, VALUE FROM logs " +
			"WHERE DATE_ID BETWEEN ? AND ? " +
			" ORDER BY ID ASC";

		selectAllQuery = "SELECT " +
			"  ID, DATE_ID, TYPE_ID, VALUE FROM logs " +
			"ORDER BY TYPE_ID ASC, DATE_ID ASC";

		selectByDateAndTypeQuery = "SELECT " +
			"  ID, DATE_ID, TYPE_ID, VALUE FROM logs " +
			"WHERE DATE_ID = ? " +
			"AND TYPE_ID = ? ORDER BY ID ASC";

		insertStatement = compileStatement(
			"INSERT INTO logs " +
				"( DATE_ID, TYPE_ID, VALUE) " +
				"VALUES ( ?, ?, ?)");

		updateStatement = compileStatement(
			"UPDATE logs " +
				"SET VALUE=? " +
				"WHERE DATE_ID = ? AND TYPE_ID = ?");
	}

	public void saveItem(StatisticsItem item) {

		List<StatisticsItem> items = query(selectByDateAndTypeQuery, new String[]{
			String.valueOf(item.getDate()),
			String.valueOf(item.getItemId())
		}, itemMapper);

		if (items.size() > 0) {

			StatisticsItem existingItem = items.get(0);

			// Example: a stored value of 5 and a new item value of 2 make the item 7, which then
			// overwrites the row.
			item.addValue(existingItem.getValue());

			updateExistingItem(item);

		} else {
			insertItem(item);
		}
	}

	private void insertItem(StatisticsItem anItem) {

		if (insertStatement != null) {

			insertStatement.clearBindings();

			bindValue(insertStatement, 1, anItem.getDate());
			bindValue(insertStatement, 2, anItem.getItemId());
			bindValue(insertStatement, 3, anItem.getValue());

			insertStatement.executeInsert();

			trimExcess();
		}
	}

	private void updateExistingItem(StatisticsItem anItem) {

		super.update(anItem);

		if (updateStatement != null) {

			updateStatement.clearBindings();

			// Bind order matches SET VALUE first, then the WHERE date and type.
			bindValue(updateStatement, 1, anItem.getValue());
			bindValue(updateStatement, 2, anItem.getDate());
			bindValue(updateStatement, 3, anItem.getItemId());

			updateStatement.execute();
		}
	}

	public void onItemStored(StatisticsItem statisticsItem) {

	}

	@Override
	public List<StatisticsItem> getAll() {

		clear();

		return query(selectAllQuery, null, itemMapper);
	}

	@Override
	public List<StatisticsItem> find(String[] params) {

		return query(selectByRangeQuery, params, itemMapper);
	}

	@Override
	protected int getMaxSize() {
		return 2000;
	}

}
