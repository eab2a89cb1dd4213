package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for obtaining scan logs stored in legacy format.
 * 
 * Legacy scan logs are stored in binary form 
 * as blob in sqlite database. These logs are migrated 
 * to a {@link ScanLogTable} using this class.
 * 
 */
public class ScanLogMigrator extends WorkerTask
{	
	/**
     * Path to file with legacy scan logs database. 
     */
    private static final String scanLogFileName = AppPaths.getDatabasePath("scan_log");

    /**
     * Created lazily on first use and kept in a static field, so it outlives this task instance.
     */
    private static SQLiteOpenHelper legacyDatabase = null;
    
	@Override
    public void start()
    {	
		// Without the legacy file there is nothing to migrate. Returning here also keeps
		// getWritableDatabase from creating an empty legacy database.
		if (!new File(scanLogFileName).exists())
		{
			return;
		}
		
		SQLiteDatabase db = getDatabase().getWritableDatabase();
		// Newest first by id, and logs are saved to the new table in this same order.
		Cursor c = db.rawQuery("SELECT * FROM logs ORDER BY id DESC", null);
		List<ScanLog> logs = new ArrayList<ScanLog>();
		
		if (c.moveToFirst())
		{
			do
			{
				// Column 0 is the id and column 1 is the blob. Entries that fail to parse come
				// back null and are dropped.
				ScanLog scanLog = parseScanLog(Integer.parseInt(c.getString(0)), new BinaryReader(c.getBlob(1)));
				if (scanLog != null)
					logs.add(scanLog);
				
			} while (c.moveToNext());
		}
		c.close();
		getDatabase().close();

        // save to new scan log table
        ScanLogTable newLogsDatabase = new ScanLogTable();
        // Tables must exist before the first saveLog call.
        newLogsDatabase.createTables();

        for (ScanLog scanLogItem : logs)
        {
        	newLogsDatabase.saveLog(scanLogItem);
        }

		// The legacy file is removed only after every parsed log has been saved.
		AppContext.getContext().deleteDatabase("scan_log");
    }
	
    /**
     * Parse previous-version scan log from blob data. Used
     * for migration to new scan log format.
     * 
     * @param id
     *            id of the scan log
     * @param reader
     *            reader of blob data
     * @return scan log or null if parsing fails
     */
    private ScanLog parseScanLog(int id, BinaryReader reader)
    {
    	ScanLog scanLogItem = new ScanLog();
        BinaryReader scanLogDataReader = reader.readSubReader(1);

        // This read sits inside the try, so an exception here produces null.
        scanLogItem.setId(id);
        
        try
        {
	        scanLogItem.setDate(scanLogDataReader.readLong(0));
	        // The type code is at index 0 of the outer reader, and details come from the
	        // sub-reader at index 1. An unknown code leaves the log type unset but still returns
	        // the log.
	        switch (reader.readInt(0))
	        {
	        	case 0x8: // charging
	        		scanLogItem.setLogType(ScanLog.LogType.ON_CHARGING);
	        		readScanLogDetails(scanLogItem, scanLogDataReader);
	        		break;
	        		
	            case 0x1: // on-access
	                scanLogItem.setLogType(ScanLog.LogType.ON_ACCESS);
	                // On-access logs hold a single record at index 1 instead of a list.
	                scanLogItem.addInfiltration(scanLogDataReader.<InfiltrationRecord> readObject(1, InfiltrationRecord.class));
	                break;
	
	            case 0x2: // on-demand
	                scanLogItem.setLogType(ScanLog.LogType.ON_DEMAND);
	                readScanLogDetails(scanLogItem, scanLogDataReader);
	                break;
	
	            case 0x3: // scheduled
	                scanLogItem.setLogType(ScanLog.LogType.SCHEDULED);
	                readScanLogDetails(scanLogItem, scanLogDataReader);
	                break;
	                
	            case 0x4: // failed due to another scan in progress
	            	// This type carries no details and is only marked canceled.
	            	scanLogItem.setLogType(ScanLog.LogType.FAILED_ANOTHER_SCAN_IN_PROGRESS);
	            	scanLogItem.setCanceled(true);
	            	break;
	        }
        }
        catch (Exception e)
        {
        	Logger.log(LogZones.FLAG_ERROR, ScanLog.class, "${1079}");
        	scanLogItem = null;
        }
        
        return scanLogItem;
    }
    
    /**
     * Sub-reader layout: 0 date, 1 duration, 2 scanned count, 3 canceled flag, 4 infiltration
     * list.
     */
    private void readScanLogDetails(ScanLog scanLogItem, BinaryReader scanLogDataReader)
    {
        scanLogItem.setDuration(scanLogDataReader.readLong(1));
        scanLogItem.setScannedItemsCount(scanLogDataReader.readInt(2));
        scanLogItem.setCanceled(scanLogDataReader.readBoolean(3));

        InfiltrationList scanTargetLogItems = scanLogDataReader.<InfiltrationList> readObject(4, InfiltrationList.class);
        for (InfiltrationRecord scanTargetLogItem : scanTargetLogItems)
        {
        	scanLogItem.addInfiltration(scanTargetLogItem);
        }
    }
    
    /**
     * Creates and returns SQLite database helper for managing access
     * to SQLite database containing scan logs in binary form.
     *  
     * @return SQLite database helper for managing access
     * 			to SQLite database containing scan logs in binary form
     */
    private SQLiteOpenHelper getDatabase()
    {
    	// The schema here only takes effect if SQLite has to create the file, which start avoids
    	// by checking that the file exists first.
    	if (legacyDatabase == null)
    	{
    		legacyDatabase = new SQLiteOpenHelper(AppContext.getContext(), "scan_log", null, 1)
            {
            	@Override
                public void onCreate(final SQLiteDatabase db)
                {
                    final String createCommand = "CREATE TABLE logs(id INTEGER PRIMARY KEY AUTOINCREMENT,data BLOB NOT NULL)";
                    db.execSQL(createCommand);
                }
            	
            	@Override
                public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
                {
            		
                }
            };
    	}
    	
        return legacyDatabase;
    }
}
