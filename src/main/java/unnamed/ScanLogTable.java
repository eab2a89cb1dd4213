/*
 * Stores scan logs in two SQLite tables, one row per log plus one row per found item linked by log
 * id, and rebuilds ScanLog objects from them. prepareStatements compiles the inserts and builds
 * the select strings that saveLog, getAll and getRecent depend on. Saving writes the log row,
 * reads back its generated id, inserts each infiltration under that id and trims excess rows, all
 * inside one transaction. Loading runs two id-ordered queries and merges them in a single pass,
 * attaching each infiltration to the log whose id equals its LOG_ID.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Iterator;
import java.util.List;

/**
 * Scan Log database engine table manager
 */
public class ScanLogTable extends AbstractLogStorage {
    /**
     * These stay null until prepareStatements runs, and saveLog and saveInfiltration skip their
     * inserts while they are null.
     */
    private SQLiteStatement insertLogStatement;
    private SQLiteStatement insertInfiltrationStatement;

    private String selectLogsQuery;
    private String selectLogsFromIdQuery;
    private String selectInfiltrationsQuery;
    private String selectInfiltrationsFromIdQuery;

    /**
     * Log record reader
     */
    private RowMapper<ScanLog> logReader = new RowMapper() {
        @Override
        public Object mapRow(Cursor row) {
            return readRow(row);
        }

        /** read data from one row into result class */
        public ScanLog readRow(Cursor cursor) {
            // Cursor indices follow the column order of both log selects: 0 ID, 1 TYPE_ID, 2
            // SCAN_LEVEL, 3 SCAN_DATE, 4 SCAN_DURATION, 5 SCANNED_ITEMS_COUNT, 6 CANCELED.
            ScanLog item = new ScanLog();
            item.setLogType(idToLogType(cursor.getInt(1)));
            item.setDate(cursor.getLong(3));
            item.setId(cursor.getInt(0));
            item.setScanLevel(cursor.getInt(2));
            item.setDuration(cursor.getLong(4));
            item.setScannedItemsCount(cursor.getInt(5));
            // CANCELED is stored as an integer, and any non-zero value reads back as true.
            item.setCanceled(cursor.getInt(6) != 0);
            return item;
        }
    };

    /**
     * Infiltration record reader
     */
    private RowMapper<InfiltrationRecord> infiltrationReader = new RowMapper() {
        @Override
        public Object mapRow(Cursor row) {
            return readRow(row);
        }

        public InfiltrationRecord readRow(Cursor cursor) {
            // Columns 4 and 5 are PACKAGE_NAME and APP_NAME, matching the constructor's
            // packageName and appName parameters.
            InfiltrationRecord item = new InfiltrationRecord(
                    cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5));
            // Index 1 is LOG_ID, so the record's id holds its parent log's id; the attach methods
            // match on it.
            item.setId(cursor.getInt(1));
            return item;
        }


    };

    @Override
    public void remove(LogRecord record) {
        // Only ScanLog records are accepted; any other LogRecord fails the cast with
        // ClassCastException.
        deleteLog((ScanLog) record);
    }

    @Override
    public void insert(LogRecord record) {
        saveLog((ScanLog) record);
    }

    @Override
    public String getTableName() {
        return "scan_logs";
    }

    @Override
    protected void createTables() {
        executeSql("CREATE TABLE logs( " +
                "ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "TYPE_ID INTEGER NOT NULL, " +
                "SCAN_LEVEL INTEGER NOT NULL, " +
                "SCAN_DATE INTEGER NOT NULL, " +
                "SCAN_DURATION INTEGER NOT NULL, " +
                "SCANNED_ITEMS_COUNT INTEGER NOT NULL, " +
                "CANCELED INTEGER NOT NULL)");

        // Each row points to its parent logs row through LOG_ID, and the cascade clause ties the
        // row's deletion to its parent's.
        executeSql("CREATE TABLE found_infiltration( " +
                "LOG_ID INTEGER NOT NULL, " +
                "PATH TEXT NOT NULL, " +
                "THREAT_NAME TEXT, " +
                "PACKAGE_NAME INTEGER, " +
                "APP_NAME INTEGER, " +
                "FOREIGN KEY(LOG_ID) REFERENCES logs(ID) ON DELETE CASCADE)");
    }

    @Override
    protected void prepareStatements() {
        super.prepareStatements();

        // Parameter positions 1 to 6 follow this column list, which is why saveLog can bind by
        // index in any order.
        insertLogStatement = compileStatement("INSERT INTO logs ( " +
                "TYPE_ID, " +
                "SCAN_LEVEL, " +
                "SCAN_DATE, " +
                "SCAN_DURATION, " +
                "SCANNED_ITEMS_COUNT, " +
                "CANCELED) " +
                "VALUES ( ?, ?, ?, ?, ?, ?)");

        insertInfiltrationStatement = compileStatement("INSERT INTO found_infiltration ( " +
                "LOG_ID, " +
                "PATH, " +
                "THREAT_NAME, " +
                "PACKAGE_NAME, " +
                "APP_NAME) " +
                "VALUES ( ?, ?, ?, ?, ?)");

        // The merge in attachInfiltrations and attachInfiltrationsFrom requires ascending ID
        // order.
        selectLogsQuery =
                "SELECT   ID, TYPE_ID, SCAN_LEVEL, SCAN_DATE, SCAN_DURATION, " +
                        "SCANNED_ITEMS_COUNT, CANCELED " +
                        "FROM logs " +
                        "ORDER BY ID ASC";

        selectLogsFromIdQuery =
                "SELECT   ID, TYPE_ID, SCAN_LEVEL, SCAN_DATE, SCAN_DURATION, " +
                        "SCANNED_ITEMS_COUNT, CANCELED " +
                        "FROM logs " +
                        "WHERE ID >= ?  " +
                        "ORDER BY ID ASC";

        // The constant 0 pads column 0 so that LOG_ID lands at index 1, where infiltrationReader
        // reads the id.
        selectInfiltrationsQuery =
                "SELECT   0,  LOG_ID, PATH, THREAT_NAME, PACKAGE_NAME, APP_NAME " +
                        "FROM found_infiltration " +
                        "ORDER BY LOG_ID ASC";

        // Uses the same lower bound as selectLogsFromIdQuery, so both result sets cover the same
        // logs.
        selectInfiltrationsFromIdQuery =
                "SELECT   0,  LOG_ID, PATH, THREAT_NAME, PACKAGE_NAME, APP_NAME " +
                        "FROM found_infiltration " +
                        "WHERE LOG_ID >= ?  " +
                        "ORDER BY LOG_ID ASC";
    }

    /**
     * Stores log item and it's infiltration list to database
     *
     * @param item scan log
     */
    public void saveLog(ScanLog item) {
        // Every step up to setTransactionSuccessful shares one transaction; if any step throws,
        // that call is skipped before endTransaction runs in the finally block.
        beginTransaction();
        try {
            // store scan log
            if (insertLogStatement != null) {
                insertLogStatement.clearBindings();
                bindValue(insertLogStatement, 3, item.getDate());
                bindValue(insertLogStatement, 1, logTypeToId(item.getLogType()));
                bindValue(insertLogStatement, 2, item.getScanLevel());
                bindValue(insertLogStatement, 4, item.getDuration());
                bindValue(insertLogStatement, 5, item.getScannedItemsCount());
                bindValue(insertLogStatement, 6, item.isCanceled());
                insertLogStatement.execute();
            }

            // store found infiltrations
            long logId = getLastInsertId();
            // The id of the last inserted row, from the logs insert above, is copied back into the
            // ScanLog as an int and used as LOG_ID for each infiltration.
            item.setId((int) logId);
            for (InfiltrationRecord inf : item.getInfiltrations()) {
                saveInfiltration(logId, inf);
            }

            // Trimming runs after the new rows are written and inside the same transaction.
            trimExcess();

            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * Converts log type from log type item to log type field ID
     */
    private int logTypeToId(ScanLog.LogType logType) {
        // The stored IDs 1 to 7 mirror idToLogType and differ from declaration order: SCHEDULED,
        // whose ordinal is 3, is stored as 4 and read back as SCHEDULED. Changing these numbers
        // would misread rows already written.
        int result = 0;

        switch (logType) {
            case SCHEDULED:
                result = 4;
                break;
            case ON_ACCESS:
                result = 1;
                break;
            case ON_DEMAND:
                result = 2;
                break;
            case ON_CHARGING:
                result = 3;
                break;
            case FAILED_ANOTHER_SCAN_IN_PROGRESS:
                result = 5;
                break;
            case REMOTE_SCAN:
                result = 6;
                break;
            case FIRST_SCAN:
                result = 7;
                break;
        }

        return result;
    }

    /**
     * Converts log type field ID to log type
     */
    private ScanLog.LogType idToLogType(int logTypeId) {
        // IDs outside 1 to 7, such as 0, fall back to ON_ACCESS.
        ScanLog.LogType result = ScanLog.LogType.ON_ACCESS; // default

        switch (logTypeId) {
            case 1:
                result = ScanLog.LogType.ON_ACCESS;
                break;
            case 2:
                result = ScanLog.LogType.ON_DEMAND;
                break;
            case 3:
                result = ScanLog.LogType.ON_CHARGING;
                break;
            case 4:
                result = ScanLog.LogType.SCHEDULED;
                break;
            case 5:
                result = ScanLog.LogType.FAILED_ANOTHER_SCAN_IN_PROGRESS;
                break;
            case 6:
                result = ScanLog.LogType.REMOTE_SCAN;
                break;
            case 7:
                result = ScanLog.LogType.FIRST_SCAN;
                break;
        }

        return result;
    }

    /**
     * Saves one infiltration to database
     *
     * @param logId parent record ID
     * @param inf   infiltration record
     */
    private void saveInfiltration(long logId, InfiltrationRecord inf) {
        // Rows are written only for a positive parent id.
        if (insertInfiltrationStatement != null && logId > 0) {
            insertInfiltrationStatement.clearBindings();
            bindValue(insertInfiltrationStatement, 1, logId);
            bindValue(insertInfiltrationStatement, 2, inf.getPath());
            bindValue(insertInfiltrationStatement, 3, inf.getThreatName());
            bindValue(insertInfiltrationStatement, 4, inf.getPackageName());
            bindValue(insertInfiltrationStatement, 5, inf.getAppName());
            insertInfiltrationStatement.execute();
        }
    }

    @Override
    public List<ScanLog> getAll() {
        // Loads every log and then attaches every stored infiltration to its log.
        List logs = query(selectLogsQuery, null, logReader);
        return attachInfiltrations(logs);
    }

    /**
     * Loads all records from given record id from database table
     */
    @Override
    public List<ScanLog> getRecent(int recordId) {
        // Selects logs with ID greater than or equal to recordId, with the id bound as a string
        // argument.
        List logs = query(selectLogsFromIdQuery, new String[]{String.valueOf(recordId)}, logReader);
        return attachInfiltrationsFrom(logs, recordId);
    }

    /**
     * Appends loaded infiltration records to their respective logs
     *
     * @param logs logs to merge with infiltrations
     * @return logs with attached corresponding infiltrations
     */
    private List<ScanLog> attachInfiltrations(List<ScanLog> logs) {
        InfiltrationRecord lastUnasigned;
        List infiltrations = query(selectInfiltrationsQuery, null, infiltrationReader);
        Iterator iterator = infiltrations.iterator();

        // Makes a single forward pass over two ascending lists. The current record stays in place
        // until a log with its LOG_ID is reached, and then every consecutive record with that id
        // is added. Example: logs 1, 2, 3 and infiltrations with LOG_ID 2, 2, 3 leave log 1 empty,
        // give log 2 two records and log 3 one, after which the iterator is exhausted.
        if (iterator.hasNext()) {
            lastUnasigned = (InfiltrationRecord) iterator.next();
            for (ScanLog log : logs) {
                if (lastUnasigned.getId() == log.getId()) {
                    do {
                        log.addInfiltration(lastUnasigned);
                        // When the iterator runs out, the loop stops with the last record still
                        // held; later logs have different ids, so that record is not attached
                        // twice.
                        if (iterator.hasNext()) {
                            lastUnasigned = (InfiltrationRecord) iterator.next();
                        } else break; // no more infiltrations are available
                    } while (lastUnasigned.getId() == log.getId());
                }
            }
        }

        return logs;
    }

    /**
     * Appends loaded infiltration records to their respective logs
     *
     * @param logs     logs to merge with infiltrations
     * @param recordId first list item id
     * @return logs with attached corresponding infiltrations
     */
    private List<ScanLog> attachInfiltrationsFrom(List<ScanLog> logs, int recordId) {
        InfiltrationRecord infiltration;
        List infiltrations = query(selectInfiltrationsFromIdQuery, new String[]{String.valueOf(recordId)}, infiltrationReader);

        Iterator iterator = infiltrations.iterator();

        // Performs the same forward merge as attachInfiltrations, written as a while loop that
        // re-checks the current record before each add.
        if (iterator.hasNext()) {
            infiltration = (InfiltrationRecord) iterator.next();
            for (ScanLog item : logs) {
                while (infiltration.getId() == item.getId()) {
                    item.addInfiltration(infiltration);
                    if (iterator.hasNext()) {
                        infiltration = (InfiltrationRecord) iterator.next();
                    } else break; // no more infiltrations are available
                }
            }
        }

        return logs;
    }

    public void deleteLog(ScanLog item) {
        // Widens the int id to long for deleteById.
        deleteById((long) item.getId());
    }
}
