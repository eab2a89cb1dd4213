package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves entries from the antitheft_log database's logs table into LogDao, then deletes that
 * database. A later run opens an empty file with no logs table and returns early.
 */
public class AntitheftLogMigration extends WorkerTask {

    private static final String logDatabaseName = AppPaths.resolve("antitheft_log");
    /**
     * Shared across starts. It is closed and set to null in finally, so each start opens the
     * database again.
     */
    private static SQLiteOpenHelper databaseHelper = null;

    @Override
    public void start() {

        SQLiteDatabase database = getDatabaseHelper().getWritableDatabase();
        Cursor cursor = null;

        try {
            if (!hasLogTable(database)) {
                return;
            }
            // Highest id first. Entries go into LogDao in that order, and column 1 holds each
            // entry's blob.
            cursor = database.rawQuery("SELECT * FROM logs ORDER BY id DESC", null);

            List<LogEntry> antispamLogs = new ArrayList<LogEntry>();

            if (cursor.moveToFirst()) {
                do {
                    LogEntry antispamLogItem = readLogItem(new BinaryReader(cursor.getBlob(1)));
                    if (antispamLogItem != null) {
                        antispamLogs.add(antispamLogItem);
                    }
                } while (cursor.moveToNext());
            }
            // The old file is deleted only after every row is read. Rows that fail to parse have
            // already been left out.
            AppContext.getContext().deleteDatabase("antitheft_log");
            LogDao newLogsDatabase = new LogDao();
            // Empties LogDao first, so the migrated entries replace whatever it held.
            newLogsDatabase.clear();
            for (LogEntry scanLogItem : antispamLogs) {
                newLogsDatabase.insertEntry(scanLogItem);
            }
        } catch (Exception e) {
            // Errors are only logged; the task does not call fail.
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${926}", e});
        } finally {
            if (databaseHelper != null) {
                databaseHelper.close();
                databaseHelper = null;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A query error is logged and treated as no table.
     */
    private boolean hasLogTable(SQLiteDatabase database) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(
                    StringUtils.formatWithLocale(false, "SELECT * FROM sqlite_master WHERE type = \"table\" AND name =\"%s\"", new Object[]{"logs"}),
                    null);
            result = cursor.moveToFirst();
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${927}", e});
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Only tag 7 is parsed. Any other tag returns an entry with no fields set rather than null.
     */
    private LogEntry readLogItem(BinaryReader reader) {
        LogEntry antispamLogItem = new LogEntry();
        BinaryReader antispamLogReader = reader.readSubReader(1);
        try {
            switch (reader.readInt(0)) {
                case 7:
                    // Enum ordinals index values(), so an out-of-range number throws and the entry
                    // becomes null. Field 2 is never read.
                    antispamLogItem.setType(HistoryItem2.Type.values()[antispamLogReader.readInt(0)]);
                    antispamLogItem.setDirection(HistoryItem2.Direction.values()[antispamLogReader.readInt(1)]);
                    antispamLogItem.setState(HistoryItem2.State.BLOCKED);
                    antispamLogItem.setName(antispamLogReader.readString(3));
                    antispamLogItem.setNumber(antispamLogReader.readString(4));
                    antispamLogItem.setContent(antispamLogReader.readString(5));
                    antispamLogItem.setDate(antispamLogReader.readLong(6));
                    antispamLogItem.setRuleUuid(antispamLogReader.readString(7));

                    // A blank name is looked up from the contacts when a number is present.
                    if (StringUtils.isBlank(antispamLogItem.getName()) && !StringUtils.isBlank(antispamLogItem.getNumber())) {
                        antispamLogItem.setName(Components.getComponent(NumberMatcher.class).findContactName(antispamLogItem.getNumber()));
                    }
            }
        }
        catch(Exception e) {
            Logger.log(LogZones.FLAG_ERROR, LogEntry.class, new Object[]{"${928}"});
            antispamLogItem = null;
        }
        return antispamLogItem;
    }

    /**
     * Version 1, with empty create and upgrade callbacks, opens the existing file as it is and
     * never creates tables.
     */
    private SQLiteOpenHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = new SQLiteOpenHelper(AppContext.getContext(), "antitheft_log", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return databaseHelper;
    }
}
