/*
 * Holds one scan log entry: timing, scanned count, cancel flag, log type, scan level, id, and the
 * records of items found during the scan. Constructors fill it from a scan session, from a single
 * threat or clean-file event, or from just a log type, and the event-based ones stamp the current
 * time. Infiltrations start as a shared empty list that the first addInfiltration swaps for a new
 * list, so the infiltration block is optional in both writeTo and readFrom. Serialization uses
 * fixed integer keys 0 to 6, and readFrom and writeTo must keep them in step.
 */
package unnamed;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Represents one existing scan log item from logs table
 */
public class ScanLog implements BinarySerializable, LogRecord {
    /**
     * Created log type
     */
    public enum LogType {
        ON_ACCESS,
        ON_DEMAND,
        ON_CHARGING,
        SCHEDULED,
        FAILED_ANOTHER_SCAN_IN_PROGRESS,
        REMOTE_SCAN,
        FIRST_SCAN;
    }

    private long date;
    private long duration;
    private int scannedItemsCount;
    private boolean canceled;
    private LogType logType;
    private int id;
    private String reportName;
    private int scanLevel;
    /**
     * This is a shared immutable sentinel, and adding to it directly throws
     * UnsupportedOperationException, which is why addInfiltration replaces it first.
     */
    private List<InfiltrationRecord> infiltrations = Collections.EMPTY_LIST;

    public ScanLog() {
    }

    /**
     * Creates ScanLog from found infiltration event
     *
     * @param foundThreat threat item
     */
    public ScanLog(ThreatItem foundThreat) {
        this.date = new Date().getTime();
        this.scannedItemsCount = 1;
        // A log built from an event counts exactly one scanned item and is on-access.
        this.logType = LogType.ON_ACCESS;
        addInfiltration(new InfiltrationRecord(foundThreat));
    }

    /**
     * Creates ScanLog item from scan session object
     *
     * @param report scan report object
     */
    public ScanLog(ScanSession report) {
        date = report.getStartTime().getTime();
        duration = report.getElapsed();
        scannedItemsCount = report.getScannedCount();
        canceled = report.isStopped();
        reportName = report.getLabel();
        scanLevel = report.getLevel();

        // Only session types with a matching case set logType. Any other type is logged as an
        // error, and logType keeps its previous value, which is null on a fresh instance.
        switch (report.getScanType()) {
            case ON_DEMAND:
                logType = LogType.ON_DEMAND;
                break;
            case SCHEDULED:
                logType = LogType.SCHEDULED;
                break;
            case SCAN_WHILE_CHARGING:
                logType = LogType.ON_CHARGING;
                break;
            case REMOTE_SCAN:
                logType = LogType.REMOTE_SCAN;
                break;
            case FIRST_SCAN:
                logType = LogType.FIRST_SCAN;
                break;
            default:
                Logger.log(LogZones.FLAG_ERROR, ScanLog.class, new Object[]{"${1077}"});
                break;
        }

        for (ThreatItem threat : report.getThreats()) {
            addInfiltration(new InfiltrationRecord(threat));
        }
    }

    /**
     * Creates instance from log type
     */
    public ScanLog(LogType logType) {
        // Duration, scanned count and infiltrations stay at their defaults: 0 and the empty
        // sentinel.
        this.date = new Date().getTime();
        this.logType = logType;
    }

    /**
     * Creates ScanLog from cleanned file event
     *
     * @param cleanFile clean file info
     */
    public ScanLog(ScanTarget cleanFile) {
        this.date = new Date().getTime();
        this.scannedItemsCount = 1;
        this.logType = LogType.ON_ACCESS;
        addInfiltration(new InfiltrationRecord(cleanFile));
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public LogType getLogType() {
        return logType;
    }

    public void setLogType(LogType logType) {
        this.logType = logType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getScannedItemsCount() {
        return scannedItemsCount;
    }

    public void setScannedItemsCount(int count) {
        this.scannedItemsCount = count;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public int getInfectedCount() {
        int result = 0;
        // Counts the records whose reference has a threat name; for example, three records of
        // which only one names a threat give 1.
        for (InfiltrationRecord item : infiltrations) {
            if (item.isInfected())
                result++;
        }
        return result;
    }

    public List<InfiltrationRecord> getInfiltrations() {
        return infiltrations;
    }

    public void addInfiltration(InfiltrationRecord item) {
        // This is an identity comparison against the sentinel, so an empty InfiltrationList
        // obtained from readFrom is added to in place rather than replaced.
        if (infiltrations == Collections.EMPTY_LIST) {
            infiltrations = new InfiltrationList();
        }
        infiltrations.add(item);
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public int getScanLevel() {
        return scanLevel;
    }

    public void setScanLevel(int scanLevel) {
        this.scanLevel = scanLevel;
    }

    @Override
    public void readFrom(DataReader reader) {
        // valueOf throws IllegalArgumentException if key 5 holds a name not declared in LogType,
        // so renaming a constant makes previously written data unreadable.
        logType = Enum.valueOf(LogType.class, reader.readString(5));
        scanLevel = reader.readInt(6);
        date = reader.readLong(0);
        duration = reader.readLong(1);
        scannedItemsCount = reader.readInt(2);
        canceled = reader.readBoolean(3);
        // Key 4 is written only once the list is no longer the sentinel, so when it is absent the
        // empty sentinel stays in place.
        if (reader.contains(4)) {
            infiltrations = reader.readObject(4, InfiltrationList.class);
        }
    }

    @Override
    public void writeTo(DataWriter writer) {
        writer.write(5, logType.name());
        writer.write(6, scanLevel);
        writer.write(0, date);
        writer.write(1, duration);
        writer.write(2, scannedItemsCount);
        writer.write(3, canceled);
        // The cast holds because this class only ever replaces infiltrations with InfiltrationList
        // instances.
        if (infiltrations != Collections.EMPTY_LIST)
            writer.write(4, (InfiltrationList) infiltrations);
    }
}
