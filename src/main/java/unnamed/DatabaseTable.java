package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.LinkedList;
import java.util.List;

/**
 * SQLite database of one storage class, kept in the application's databases directory under
 * getDatabaseName(). It is opened when the object is created: a new database gets its schema
 * (createSchema, by default createTables and createTable), an older one is passed to onUpgrade,
 * and then the subclass compiles its statements in prepareStatements. Values are always bound
 * as statement parameters.
 */
public abstract class DatabaseTable {

    private SQLiteDatabase database;

    protected DatabaseTable() {
        open();
    }

    private void open() {
        database = AppContext.getContext().openOrCreateDatabase(getDatabaseName(), Context.MODE_PRIVATE, null);
        // The schemas declare ON DELETE CASCADE, which SQLite applies only with foreign keys on.
        database.execSQL("PRAGMA foreign_keys=ON");

        int version = database.getVersion();
        int targetVersion = getSchemaVersion();
        if (version != targetVersion) {
            beginTransaction();
            try {
                if (version == 0) {
                    createSchema();
                } else {
                    onUpgrade(version, targetVersion);
                }
                database.setVersion(targetVersion);
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
        prepareStatements();
    }

    /**
     * Name of the table; by default also the name of the database.
     */
    public String getTableName() {
        return "logs";
    }

    protected String getDatabaseName() {
        return getTableName();
    }

    protected int getVersion() {
        return 1;
    }

    protected int getSchemaVersion() {
        return getVersion();
    }

    protected void createSchema() {
        createTables();
    }

    protected void createTables() {
        createTable();
    }

    protected void createTable() {
        Logger.log(LogZones.FLAG_ERROR, getClass(), "no schema for database", getDatabaseName());
    }

    /**
     * Called for a database created with an older schema version.
     */
    protected void onUpgrade(int oldVersion, int newVersion) {
        Logger.log(LogZones.ZONE_TRACE, getClass(), "database upgrade", getDatabaseName(), oldVersion, newVersion);
    }

    protected void prepareStatements() {
    }

    public SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            open();
        }
        return database;
    }

    /**
     * Makes sure that the database is open.
     */
    public void ensureOpen() {
        getDatabase();
    }

    /**
     * Log storages call this before each operation: makes sure that the database is open.
     */
    public void clear() {
        ensureOpen();
    }

    /**
     * Frees the unused space of the database file.
     */
    public void compact() {
        execSql("VACUUM");
    }

    protected SQLiteStatement compileStatement(String sql) {
        return getDatabase().compileStatement(sql);
    }

    /**
     * Runs a statement that returns no rows; a failure is logged.
     */
    protected void execSql(String sql) {
        try {
            getDatabase().execSQL(sql);
        } catch (SQLException e) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), sql, e);
        }
    }

    protected void executeSql(String sql) {
        execSql(sql);
    }

    protected <T> List<T> query(String sql, String[] args, RowMapper<T> mapper) {
        List<T> result = new LinkedList<T>(); // LogMerger takes the call filter log as a LinkedList
        Cursor cursor = getDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                result.add(mapper.mapRow(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Binds a parameter: null, numbers, booleans (1 or 0), enums (their ordinal) or text.
     */
    protected void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Double || value instanceof Float) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            statement.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Enum) {
            statement.bindLong(index, ((Enum<?>) value).ordinal());
        } else {
            statement.bindString(index, value.toString());
        }
    }

    protected void bindValue(SQLiteStatement statement, int index, Object value) {
        bind(statement, index, value);
    }

    protected void bindString(SQLiteStatement statement, int index, String value) {
        bind(statement, index, value);
    }

    protected void beginTransaction() {
        getDatabase().beginTransaction();
    }

    protected void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    protected void endTransaction() {
        getDatabase().endTransaction();
    }

    /**
     * Log storages: delete stores a record and add removes it (see LogCommandHandler); a storage
     * overrides these or the insert/remove or addEntry/removeEntry steps they lead to.
     */
    public void delete(LogRecord record) {
        insert(record);
    }

    public void add(LogRecord record) {
        remove(record);
    }

    public void insert(LogRecord record) {
        addEntry(record);
    }

    public void remove(LogRecord record) {
        removeEntry(record);
    }

    public void addEntry(LogRecord record) {
        throw new UnsupportedOperationException(getClass().getName() + " does not store records");
    }

    public void removeEntry(LogRecord record) {
        throw new UnsupportedOperationException(getClass().getName() + " does not remove records");
    }
}
