package unnamed;

/**
 * Antispam log entry with its database id
 * 
 * @see HistoryItem2
 */
public class LogEntry extends HistoryItem2 implements LogRecord {
    /**
     * Database row id, filled by LogDao from the ID column.
     */
    private int id;

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

}
