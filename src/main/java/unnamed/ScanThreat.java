package unnamed;

/**
 * One threat reported by the native scanner: the infected file, the detection name and the
 * engine's threat type.
 */
public class ScanThreat {
    private final String threatName;
    private final String filePath;
    private final int threatType;

    public ScanThreat(String threatName, String filePath, int threatType) {
        this.threatName = threatName;
        this.filePath = filePath;
        this.threatType = threatType;
    }

    public String getThreatName() {
        return threatName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getThreatType() {
        return threatType;
    }
}
