/*
 * Holds one found or clean item as a threat item that can be written and read through its
 * reference, and carries an integer id assigned by the log. Constructors build it from raw fields,
 * from an existing threat item, or from a scan target that is either an installed application or a
 * plain path string.
 */
package unnamed;

/**
 * Infiltration item from infiltrations log
 */
public class InfiltrationRecord extends ThreatItem implements BinarySerializable, LogRecord {
    private int id;

    public InfiltrationRecord() {
        super();
    }

    public InfiltrationRecord(String path, String threatName,
                              String packageName, String appName) {
        // Arguments are passed on in a different order, appName before packageName, followed by
        // -1.
        super(path, threatName, appName, packageName, -1);
    }

    /**
     * Creates record from ThreatItem
     */
    public InfiltrationRecord(ThreatItem threat) {
        super(threat);
    }

    /**
     * Creates clean file info record from file info transient object
     *
     * @param cleanFile clean file info
     */
    public InfiltrationRecord(ScanTarget cleanFile) {
        // A target that is neither an InstalledApplication nor a String leaves the reference as
        // set by the superclass's no-argument constructor.
        if (cleanFile.getTarget() instanceof InstalledApplication) {
            InstalledApplication app = (InstalledApplication) cleanFile.getTarget();
            setReference(new ThreatReference(app.getFileName(), null,
                    app.getAppName(), app.getPackageName()));
        } else if (cleanFile.getTarget() instanceof String) {
            setReference(new ThreatReference((String) cleanFile.getTarget()));
        }
    }

    public boolean isInfected() {
        return getReference().hasThreatName();
    }

    @Override
    public void readFrom(DataReader reader) {
        // The id is not part of the serialized form, because readFrom and writeTo delegate
        // entirely to the reference.
        getReference().readFrom(reader);
    }

    @Override
    public void writeTo(DataWriter writer) {
        getReference().writeTo(writer);
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return this.id;
    }
}
