/*
 * Stores blocked-event log entries in SQLite. It creates the logs table, compiles one insert
 * statement and a newest-first select query, and maps rows back to LogEntry objects. The generic
 * add and remove calls from the base storage cast their items to LogEntry and pass them to
 * insertEntry or to the base class's delete by id.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

/**
 * Provides database access for logs
 * @see AbstractLogStorage
 *
 */
public class LogDao extends AbstractLogStorage {
    private SQLiteStatement insertStatement;
    private String selectAllQuery;
    /**
     * Column indexes follow the order of selectAllQuery. Type and direction are rebuilt from
     * stored enum ordinals, so reordering those enums changes what old rows mean. Every loaded row
     * is marked BLOCKED, whatever was stored.
     */
    private RowMapper<LogEntry> cursorMapper = new RowMapper<LogEntry>() {
        @Override
        public LogEntry mapRow(Cursor cursor) {
            LogEntry item = new LogEntry();
            item.setId(cursor.getInt(0));
            item.setType(HistoryItem2.Type.values()[cursor.getInt(1)]);
            item.setDirection(HistoryItem2.Direction.values()[cursor.getInt(2)]);
            item.setName(cursor.getString(3));
            item.setNumber(cursor.getString(4));
            item.setContent(cursor.getString(5));
            item.setDate(cursor.getLong(6));
            item.setRuleUuid(cursor.getString(7));
            item.setState(HistoryItem2.State.BLOCKED);
            return item;
        }
    };

    @Override
    public void removeEntry(LogRecord item) {
        // Throws ClassCastException for any LogRecord that is not a LogEntry.
        deleteEntryById((LogEntry) item);
    }

    @Override
    public void addEntry(LogRecord item) {
        insertEntry((LogEntry) item);
    }

    @Override
    protected void createTable() {
        execSql("CREATE TABLE logs(" +
                " ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                " TYPE_ID INTEGER NOT NULL," +
                " DIRECTION_ID INTEGER NOT NULL," +
                " NAME TEXT," +
                " NUMBER TEXT," +
                " SMS_CONTENT TEXT," +
                " LOG_DATE INTEGER NOT NULL," +
                " RULE_UUID TEXT NOT NULL)");
    }

    @Override
    public String getTableName() {
        return "antispam_log";
    }

    @Override
    protected void prepareStatements() {
        // The base statements are prepared first. Until this method runs, insertStatement is null
        // and inserts are skipped.
        super.prepareStatements();

        insertStatement = compileStatement("INSERT INTO logs (" +
                " TYPE_ID," +
                " DIRECTION_ID," +
                " NAME," +
                " NUMBER," +
                " SMS_CONTENT," +
                " LOG_DATE," +
                " RULE_UUID)" +
                "VALUES (" +
                " ?," +
                " ?," +
                " ?," +
                " ?," +
                " ?," +
                " ?," +
                " ?)");

        selectAllQuery = "SELECT ID, " +
                "TYPE_ID, " +
                "DIRECTION_ID, " +
                "NAME, " +
                "NUMBER, " +
                "SMS_CONTENT, " +
                "LOG_DATE, " +
                "RULE_UUID" +
                " FROM logs" +
                " ORDER BY LOG_DATE DESC";
    }

    public void insertEntry(LogEntry item) {
        if (insertStatement != null) {
            // Values from the previous insert are cleared before binding. Indexes 1 to 7 match the
            // column order of the compiled INSERT.
            insertStatement.clearBindings();
            bind(insertStatement, 1, item.getType());
            bind(insertStatement, 2, item.getDirection());
            bind(insertStatement, 3, item.getName());
            bind(insertStatement, 4, item.getNumber());
            bind(insertStatement, 5, item.getContent());
            bind(insertStatement, 6, Long.valueOf(item.getDate()));
            bind(insertStatement, 7, item.getRuleUuid());

            insertStatement.executeInsert();

            // The base class's trimming runs after every successful insert.
            trimExcess();
        }
    }

    public void deleteEntryById(LogEntry item) {
        deleteById(item.getId());
    }

    @Override
    public List<LogEntry> getAll() {
        // Returns rows newest first by LOG_DATE, with no query arguments.
        return query(selectAllQuery, null, cursorMapper);
    }

}
