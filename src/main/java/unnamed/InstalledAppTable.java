/*
 * SQLite table of installed applications keyed by package name. prepareStatements compiles the
 * insert, update and delete statements and the two select queries. It must run before the write
 * methods, which do nothing while their statement is still null. Rows are read back through
 * appMapper, whose column indexes follow the query projection. Batch writes run inside one
 * transaction.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public class InstalledAppTable extends DatabaseTable {

    /**
     * Compiled once in prepareStatements and reused; each use clears the previous bindings first.
     */
    private SQLiteStatement insertStatement;
    private SQLiteStatement updateStatement;
    private SQLiteStatement deleteStatement;
    private String selectByPackageQuery;
    private String selectAllQuery;

    /**
     * Column indexes follow QUERY_PROJECTION. Index 0 is the constant placeholder, so PACKAGE_NAME
     * is 1 and APP_VERSION_CODE is 11, the same numbers used as bind positions on insert.
     */
    private RowMapper<InstalledApplication> appMapper = new RowMapper<InstalledApplication>() {

        @Override
        public InstalledApplication mapRow(Cursor cursor) {
            // Passes APP_NAME, FILE_NAME, PACKAGE_NAME, APP_VERSION, APP_VERSION_CODE and FLAGS to
            // the constructor, in that order.
            InstalledApplication app = new InstalledApplication(
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(1),
                    cursor.getString(10),
                    cursor.getInt(11),
                    cursor.getInt(6));
            app.setPermissionCategory(cursor.getInt(4));
            app.setUnresolvedCategories(cursor.getInt(5));
            // Stored ids become enum values again through fromId, the counterpart of the getId
            // calls used when binding.
            app.setAppType(InstalledApplication.AppType.fromId(cursor.getInt(7)));
            app.setAppCategory(InstalledApplication.AppCategory.fromId(cursor.getInt(8)));
            app.setAppMaturity(InstalledApplication.AppMaturity.fromId(cursor.getInt(9)));
            return app;
        }
    };

    public InstalledAppTable() {
        super();
    }

    @Override
    public String getTableName() {
        return "installed_applications";
    }

    @Override
    protected void onUpgrade(int oldVersion, int newVersion) {
        // The base class upgrade runs first; this class then handles only the step from version 1
        // to version 2.
        super.onUpgrade(oldVersion, newVersion);
        if (oldVersion == 1 && newVersion == 2)
        {
            // Each added column has a default, so rows that already exist meet the NOT NULL
            // constraints.
            execSql(
                    "ALTER TABLE installed_applications ADD APP_TYPE INTEGER NOT NULL DEFAULT 0");
            execSql(
                    "ALTER TABLE installed_applications ADD APP_CATEGORY INTEGER NOT NULL DEFAULT 0");
            execSql(
                    "ALTER TABLE installed_applications ADD APP_MATURITY INTEGER NOT NULL DEFAULT 0");
            execSql(
                    "ALTER TABLE installed_applications ADD APP_VERSION TEXT DEFAULT ''");
            execSql(
                    "ALTER TABLE installed_applications ADD APP_VERSION_CODE INTEGER NOT NULL DEFAULT 0");
        }
    }

    @Override
    protected int getVersion() {
        // Must match the newest version that onUpgrade handles; raising it needs a matching step
        // there and a matching change in createTable.
        return 2;
    }

    @Override
    public void prepareStatements() {
        insertStatement = compileStatement(
                "INSERT INTO installed_applications ( "
                        + "PACKAGE_NAME, " + "APP_NAME, " + "FILE_NAME, "
                        + "PERMISSION_CATEGORY, " + "UNRESOLVED_PERMISSION_CATEGORY, "
                        + "FLAGS, APP_TYPE, APP_CATEGORY, APP_MATURITY, APP_VERSION, APP_VERSION_CODE)"
                        + " VALUES ( " + "?, " + "?, " + "?, " + "?, " + "?, " + "?, " + "?, " + "?, " + "?, " + "?, " + "?)");
        // The new PACKAGE_NAME and the WHERE key are bound from the same value, so an update never
        // renames a row, and a package with no row changes nothing.
        updateStatement = compileStatement(
                "UPDATE installed_applications SET PACKAGE_NAME=?, " + "APP_NAME=?, "
                        + "FILE_NAME=?, " + "PERMISSION_CATEGORY=?, "
                        + "UNRESOLVED_PERMISSION_CATEGORY=?, FLAGS=?, "
                        + "APP_TYPE=?, APP_CATEGORY=?, APP_MATURITY=?, APP_VERSION=?, APP_VERSION_CODE=? " + "WHERE PACKAGE_NAME =?");
        // Removes every row; there is no delete for a single package.
        deleteStatement = compileStatement("DELETE FROM installed_applications");
        // The leading constant 0 column moves every real column to a one-based index.
        String QUERY_PROJECTION = " 0, PACKAGE_NAME, APP_NAME, FILE_NAME, PERMISSION_CATEGORY, " +
                "UNRESOLVED_PERMISSION_CATEGORY, FLAGS, APP_TYPE, APP_CATEGORY, APP_MATURITY, APP_VERSION, APP_VERSION_CODE";
        selectByPackageQuery =
                "SELECT " + QUERY_PROJECTION + " FROM installed_applications " + "WHERE PACKAGE_NAME=?";
        // getAll returns rows sorted by APP_NAME in ascending order.
        selectAllQuery = "SELECT " + QUERY_PROJECTION + " FROM installed_applications " + "ORDER BY APP_NAME ASC";
    }

    @Override
    protected void createTable() {
        // PACKAGE_NAME is the primary key, so inserting a package that is already stored makes
        // execute throw.
        execSql("CREATE TABLE installed_applications( " + "PACKAGE_NAME TEXT PRIMARY KEY, "
                        + "APP_NAME TEXT NOT NULL, " + "FILE_NAME TEXT NOT NULL, "
                        + "PERMISSION_CATEGORY INTEGER NOT NULL, "
                        + "UNRESOLVED_PERMISSION_CATEGORY INTEGER NOT NULL, " + "FLAGS INTEGER NOT NULL, "
                        + "APP_TYPE INTEGER NOT NULL, APP_CATEGORY INTEGER NOT NULL, APP_MATURITY INTEGER NOT NULL, APP_VERSION TEXT, APP_VERSION_CODE INTEGER NOT NULL)");
    }

    public void insert(InstalledApplication item) {
        bindAndInsert(item);
    }

    /**
     * setTransactionSuccessful is reached only after every insert has returned; endTransaction
     * runs in finally either way.
     */
    public void insertAll(List<InstalledApplication> items) {
        beginTransaction();
        try {
            for (InstalledApplication app : items) {
                insert(app);
            }

            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Does nothing until prepareStatements has run.
     */
    public void update(InstalledApplication item) {
        if (updateStatement != null) {
            updateStatement.clearBindings();
            bind(updateStatement, 1, item.getPackageName());
            bind(updateStatement, 2, item.getAppName());
            bind(updateStatement, 3, item.getFileName());
            bind(updateStatement, 4, item.getPermissionCategory());
            bind(updateStatement, 5, item.getUnresolvedCategories());
            bind(updateStatement, 6, item.getFlags());
            bind(updateStatement, 7, item.getAppType().getId());
            bind(updateStatement, 8, item.getAppCategory().getId());
            bind(updateStatement, 9, item.getAppMaturity().getId());
            bind(updateStatement, 10, item.getVersion());
            bind(updateStatement, 11, item.getVersionCode());
            // Position 12 binds the WHERE key.
            bind(updateStatement, 12, item.getPackageName());
            updateStatement.execute();
        }
    }

    private void bindAndInsert(InstalledApplication item) {
        if (insertStatement != null) {
            insertStatement.clearBindings();
            bind(insertStatement, 1, item.getPackageName());
            bind(insertStatement, 2, item.getAppName());
            bind(insertStatement, 3, item.getFileName());
            bind(insertStatement, 4, item.getPermissionCategory());
            bind(insertStatement, 5, item.getUnresolvedCategories());
            bind(insertStatement, 6, item.getFlags());
            bind(insertStatement, 7, item.getAppType().getId());
            bind(insertStatement, 8, item.getAppCategory().getId());
            bind(insertStatement, 9, item.getAppMaturity().getId());
            bind(insertStatement, 10, item.getVersion());
            bind(insertStatement, 11, item.getVersionCode());
            insertStatement.execute();
        }
    }

    /**
     * Same transaction pattern as insertAll; the batch is marked successful only if every update
     * returns.
     */
    public void updateAll(List<InstalledApplication> items) {
        beginTransaction();
        try {
            for (InstalledApplication app : items) {
                update(app);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Returns the first matching row, or null when there is none; the primary key allows at most
     * one match.
     */
    public InstalledApplication findByPackageName(String inPackageName) {
        List<InstalledApplication> appList = query(
                selectByPackageQuery, new String[] {inPackageName}, appMapper);
        InstalledApplication result = null;
        if (appList.size() > 0) {
            result = appList.get(0);
        }
        return result;
    }

    public List<InstalledApplication> getAll() {
        return query(selectAllQuery, null, appMapper);
    }

    public void deleteAll() {
        if (deleteStatement != null) {
            deleteStatement.execute();
        }
    }
}
