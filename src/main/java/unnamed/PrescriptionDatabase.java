package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

/**
 * The browser prescriptions, one row per browser package. The known browsers are loaded once;
 * PrefKeys.PRESCRIPTION_STATE records that they were.
 */
public class PrescriptionDatabase extends DatabaseTable {

	private static final String DATABASE_NAME = "prescriptions_db";

	private static final String TABLE = "prescriptions";

	/**
	 * Address bar views of the browsers known to this version.
	 */
	private static final String[][] DEFAULTS = {
			{"com.android.chrome", "com.android.chrome:id/url_bar"},
			{"com.chrome.beta", "com.chrome.beta:id/url_bar"},
			{"com.android.browser", "com.android.browser:id/url"},
			{"com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser:id/location_bar_edit_text"},
			{"org.mozilla.firefox", "org.mozilla.firefox:id/mozac_browser_toolbar_url_view"},
			{"com.opera.browser", "com.opera.browser:id/url_field"},
			{"com.microsoft.emmx", "com.microsoft.emmx:id/url_bar"},
			{"com.brave.browser", "com.brave.browser:id/url_bar"},
	};

	private static final RowMapper<PrescriptionItem> ROW_MAPPER = new RowMapper<PrescriptionItem>() {
		@Override
		public PrescriptionItem mapRow(Cursor cursor) {
			return new PrescriptionItem(cursor.getString(0), cursor.getString(1), cursor.getInt(2) != 0);
		}
	};

	private SQLiteStatement insertStatement;

	@Override
	protected String getDatabaseName() {
		return DATABASE_NAME;
	}

	@Override
	public String getTableName() {
		return TABLE;
	}

	@Override
	protected void createTable() {
		execSql("CREATE TABLE " + TABLE + " (PACKAGE_NAME TEXT PRIMARY KEY, URL_VIEW_ID TEXT, BUILT_IN INTEGER)");
	}

	@Override
	protected void prepareStatements() {
		insertStatement = compileStatement("INSERT OR REPLACE INTO " + TABLE
				+ " (PACKAGE_NAME, URL_VIEW_ID, BUILT_IN) VALUES (?,?,?)");
	}

	/**
	 * Loads the known browsers unless that was done already.
	 */
	public synchronized void ensureInitialized() {
		ensureOpen();
		if (Settings3.getValue(PrefKeys.PRESCRIPTION_STATE) == 0) {
			loadDefaults();
			Settings3.setValue(PrefKeys.PRESCRIPTION_STATE, 1);
		}
	}

	public synchronized void loadDefaults() {
		for (String[] prescription : DEFAULTS) {
			insert(new PrescriptionItem(prescription[0], prescription[1], false));
		}
	}

	public synchronized void insert(PrescriptionItem item) {
		insertStatement.clearBindings();
		bind(insertStatement, 1, item.getPackageName());
		bind(insertStatement, 2, item.getUrlViewId());
		bind(insertStatement, 3, item.isBuiltIn());
		insertStatement.executeInsert();
	}

	public synchronized void clearRows() {
		execSql("DELETE FROM " + TABLE);
	}

	public synchronized List<PrescriptionItem> getAll() {
		return query("SELECT PACKAGE_NAME, URL_VIEW_ID, BUILT_IN FROM " + TABLE, null, ROW_MAPPER);
	}

	/**
	 * @return the prescription of the package, or null when there is none.
	 */
	public synchronized PrescriptionItem find(String packageName) {
		List<PrescriptionItem> items = query("SELECT PACKAGE_NAME, URL_VIEW_ID, BUILT_IN FROM " + TABLE
				+ " WHERE PACKAGE_NAME = ?", new String[]{packageName}, ROW_MAPPER);
		return items.isEmpty() ? null : items.get(0);
	}

	/**
	 * Deletes the database file; the next use creates it again and loads the known browsers.
	 */
	public static void deleteDatabase2() {
		AppContext.getContext().deleteDatabase(DATABASE_NAME);
		Settings3.setValue(PrefKeys.PRESCRIPTION_STATE, 0);
	}
}
