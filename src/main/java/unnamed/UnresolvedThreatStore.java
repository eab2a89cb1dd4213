/*
 * Keeps threats that have not been resolved in an SQLite table named unresolved_threats. The path
 * works as the identity: inserts skip paths that are already stored, and deletes remove every row
 * with a given path. prepareStatements compiles the count and insert statements and fills in the
 * query strings, so it has to run before count and the queries are used. Rows are turned back into
 * ThreatItems by the row mapper, and bulk insert and delete run inside one transaction.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public class UnresolvedThreatStore extends DatabaseTable {

    private String queryByPackage;
    private String queryByPath;
    private String queryAll;
    private SQLiteStatement countStatement;
    private SQLiteStatement insertStatement;
    private RowMapper<ThreatItem> rowMapper = new RowMapper<ThreatItem>() {

        @Override
        public ThreatItem mapRow(Cursor cursor) {
            return readThreat(cursor);
        }

        public ThreatItem readThreat(Cursor cursor) {
            // Column indexes follow the SELECT order ID, PATH, APP_NAME, THREAT_NAME,
            // PACKAGE_NAME. Index 1 is the path, index 3 the threat name, index 2 the app name and
            // index 4 the package name, which is the argument order of the constructor. Loaded
            // items always start with action CODE_UNSET.
            return new ThreatItem(cursor.getString(1), cursor.getString(3), cursor.getString(2), cursor.getString(4));
        }
    };

    @Override
    public String getTableName() {
        return "unresolved_threats";
    }

    @Override
    protected void createTable() {
        execSql("CREATE TABLE unresolved_threats(ID INTEGER PRIMARY KEY AUTOINCREMENT, PATH TEXT NOT NULL, APP_NAME TEXT, THREAT_NAME TEXT NOT NULL, PACKAGE_NAME TEXT)");
    }

    @Override
    protected void prepareStatements() {
        countStatement = compileStatement("SELECT COUNT(1) FROM unresolved_threats");
        insertStatement = compileStatement("INSERT INTO unresolved_threats ( PATH, APP_NAME, THREAT_NAME, PACKAGE_NAME) VALUES ( ?, ?, ?, ? )");
        // findByPackage matches only rows whose APP_NAME is not null.
        queryByPackage = "SELECT   ID, PATH, APP_NAME, THREAT_NAME, PACKAGE_NAME FROM unresolved_threats WHERE APP_NAME IS NOT NULL AND  PACKAGE_NAME=?";
        queryByPath = "SELECT   ID, PATH, APP_NAME, THREAT_NAME, PACKAGE_NAME FROM unresolved_threats WHERE PATH =? ";
        queryAll = "SELECT   ID, PATH, APP_NAME, THREAT_NAME, PACKAGE_NAME FROM unresolved_threats ORDER BY PATH ASC";
    }

    public void insertThreat(ThreatItem item) {
        // A path that is already stored is skipped, so repeated inserts do not create duplicates.
        // If the statements have not been prepared, nothing is inserted.
        if (findByPath(item.getPath()) == null && insertStatement != null) {
            insertStatement.clearBindings();
            bindString(insertStatement, 1, item.getPath());
            // APP_NAME receives the display name. For a threat that is not an application this is
            // the file name, and that file name comes back as the app name when the row is read.
            bindString(insertStatement, 2, item.getDisplayName());
            bindString(insertStatement, 3, item.getThreatName());
            bindString(insertStatement, 4, item.getPackageName());
            insertStatement.execute();
        }
    }

    public void insertAll(List<ThreatItem> items) {
        // The success mark is set only after every item has been processed, so an exception skips
        // it before endTransaction runs.
        beginTransaction();
        try {
            for (ThreatItem foundThreat : items) {
                insertThreat(foundThreat);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public ThreatItem findByPackage(String inPackageName) {
        List threatList = query(queryByPackage, new String[]{inPackageName}, rowMapper);
        ThreatItem result = null;
        // When several rows match, only the first one returned is used. An empty result gives
        // null.
        if (threatList.size() > 0) {
            result = (ThreatItem) threatList.get(0);
        }
        return result;
    }

    public ThreatItem findByPath(String inPath) {
        List threatList = query(queryByPath, new String[]{inPath}, rowMapper);
        ThreatItem result = null;
        if (threatList.size() > 0) {
            result = (ThreatItem) threatList.get(0);
        }
        return result;
    }


    public List<ThreatItem> findAll() {
        // null is passed because this query has no parameters. Rows come back sorted by path.
        return query(queryAll, null, rowMapper);
    }


    public void deleteThreat(ThreatItem threat) {
        if (findByPath(threat.getPath()) != null) {
            // Deletes every row with this path. The lookup before it means no delete call is made
            // when the path is absent.
            getDatabase().delete("unresolved_threats", "PATH = ?", new String[]{threat.getPath()});
        }
    }

    public void deleteAll(List<ThreatItem> threats) {
        beginTransaction();
        try {
            for (ThreatItem foundThreat : threats) {
                deleteThreat(foundThreat);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    public int count() {
        // The SQL count is a long, and it is narrowed to int here.
        return (int) countStatement.simpleQueryForLong();
    }
}
