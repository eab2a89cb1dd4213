/*
 * Stores blocked-page history in one SQLite table named logs. It has compiled statements for
 * insert, update by time and delete by id, plus two queries that return the newest rows first.
 * prepareStatements must run before the write methods do anything, since each returns silently
 * while its statement is null. Rows map back to HistoryItem through rowMapper, whose column
 * indexes follow the select projection.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.LinkedList;
import java.util.List;

public class HistoryDatabase extends AbstractLogStorage {

	private RowMapper<HistoryItem> rowMapper = new RowMapper<HistoryItem>() {

		@Override
		public HistoryItem mapRow(Cursor cursor) {
			// Indexes follow selectProjection: 0 ID, 1 URL, 2 TIME, 3 CATEGORY, 4 USER_ACTION, 5
			// PACKAGE_NAME. Changing that order means changing these.
			HistoryItem item = new HistoryItem(cursor.getString(1), cursor.getLong(2),
					UrlCategory2.fromId(cursor.getInt(3)), cursor.getString(5));
			item.setId(cursor.getInt(0));
			item.setUserAction(ProceedChoice.fromCode(cursor.getInt(4)));
			return item;
		}
	};

	private String historyByPackageQuery;

	private String historyQuery;

	private SQLiteStatement insertStatement;

	private SQLiteStatement updateStatement;

	private SQLiteStatement deleteStatement;

	@Override
	public void add(LogRecord logItem) {
		HistoryItem historyItem = (HistoryItem) logItem;
		deleteItem(historyItem);
	}

	@Override
	public void delete(LogRecord logItem) {
		HistoryItem historyItem = (HistoryItem) logItem;
		insertItem(historyItem);
	}

	@Override
	protected void createSchema() {
		executeSql("CREATE TABLE "
				+ (new StringBuilder()).append("logs").append(
						"(ID INTEGER PRIMARY KEY AUTOINCREMENT, URL TEXT NOT NULL, TIME LONG, ")
						.append("CATEGORY INTEGER, USER_ACTION INTEGER, PACKAGE_NAME STRING)")
						.toString());
	}

	@Override
	protected int getSchemaVersion() {
		return 1;
	}

	@Override
	public String getDatabaseName() {
		return "antiphishing_history_db";
	}

	@Override
	protected void prepareStatements() {
		super.prepareStatements();
		insertStatement = compileStatement("INSERT INTO " + "logs"
				+ " ( URL, TIME, CATEGORY, USER_ACTION, PACKAGE_NAME) "
				+ " VALUES (?,?,?,?,?)");
		updateStatement = compileStatement("UPDATE " + "logs" + " SET USER_ACTION=? WHERE TIME = ?");
		deleteStatement = compileStatement("DELETE FROM " + "logs" + " WHERE ID =?");

		String selectProjection = "  ID, URL, TIME, CATEGORY, USER_ACTION, PACKAGE_NAME";
		// Both queries sort by TIME descending. The per-browser query takes the package name as
		// its only parameter.
		historyQuery = "SELECT " + selectProjection + " FROM " + "logs"
				+ " ORDER BY TIME DESC";
		historyByPackageQuery = "SELECT " + selectProjection + " FROM " + "logs"
				+ " WHERE PACKAGE_NAME = ? " + " ORDER BY TIME DESC";
	}

	public void insertItem(HistoryItem item) {
		String url = item.getPage();
		if (url.contains("//")) {
			url = url.substring(url.indexOf("//") + 2);
		}
		if (url.endsWith("/")) {
			url = url.substring(0, url.lastIndexOf("/"));
		}
		if (insertStatement != null) {
			insertStatement.clearBindings();
			// Parameter indexes follow the INSERT column list; binding 5 before 4 makes no
			// difference.
			bindValue(insertStatement, 1, url);
			bindValue(insertStatement, 2, item.getTime());
			bindValue(insertStatement, 3, item.getCategory().getId());
			bindValue(insertStatement, 5, item.getBrowserPackageName());
			bindValue(insertStatement, 4, item.getUserAction().getCode());
			insertStatement.executeInsert();
			// trimExcess runs after every executed insert.
			trimExcess();
		}
	}

	public void deleteItem(HistoryItem item) {
		if (deleteStatement != null) {
			deleteStatement.clearBindings();
			deleteStatement.bindLong(1, item.getId());
			deleteStatement.execute();
		}
	}

	public void updateItemAction(HistoryItem item) {
		if (updateStatement != null) {
			updateStatement.clearBindings();
			bindValue(updateStatement, 1, item.getUserAction().getCode());
			// Rows are matched by TIME, so every row with the same timestamp receives the new
			// action.
			bindValue(updateStatement, 2, item.getTime());
			updateStatement.execute();
		}
	}

	public List<HistoryItem> getItemsByBrowser(String browserPackageName) {
		return query(historyByPackageQuery, new String[] { browserPackageName }, rowMapper);
	}

	@Override
	public List<HistoryItem> getAll() {
		return query(historyQuery, null, rowMapper);
	}

	public void replaceItems(LinkedList<HistoryItem> items) {
		beginTransaction();
		try {
			for (HistoryItem item : items) {
				deleteItem(item);
			}
			setTransactionSuccessful();
		} finally {
			endTransaction();
		}
	}

}
