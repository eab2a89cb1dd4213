package unnamed;

import java.util.List;

/**
 * Describes one detected threat: its quarantine file name, original file name and threat name,
 * plus an application flag. It also holds an int header from which size and time are decoded.
 */
public class ThreatInfo {
    private boolean application;
    private String quaFileName;
    private String fileName;
    private String threatName;
    private int[] header;

    public ThreatInfo(String quaFileName, String fileName, String threatName, int[] header) {
        super();
        this.quaFileName = quaFileName;
        this.fileName = fileName;
        this.threatName = threatName;
        this.header = header;
    }

    public String getQuaFileName() {
        return quaFileName;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        // size is stored as high and low 32-bit words
        long size = ((long) header[3]) << 32;
        size |= header[2] & 0xFFFFFFFFL;
        return size;
    }

    public long getTime() {
        // Uses the same split as size, with header[5] high and header[4] low, and the result is
        // scaled by 1000.
        long time = ((long) header[5]) << 32;
        time |= header[4] & 0xFFFFFFFFL;
        return 1000 * time;
    }

    public String getThreatName() {
        return threatName;
    }

    public void setApplication(boolean isApplication) {
        application = isApplication;
    }

    public boolean isApplication() {
        return application;
    }

    /**
     * Stops at the first threat that is not an application; an empty list gives false.
     */
    public static boolean hasNonApplicationThreat(List<ThreatInfo> threats) {
        boolean result = false;
        for (ThreatInfo threat : threats) {
            if (!threat.isApplication()) {
                result = true;
                break;
            }
        }
        return result;
    }
}
