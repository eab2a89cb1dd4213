package unnamed;

/**
 * Command codes of the scan status shown by the antivirus pages: the status number, the last
 * report kept for the UI and whether the scan screen is visible.
 */
public class ScanProperties extends PropertyFactory {

    /**
     * Each string is the name that one code below is created with.
     */
    public interface ScanStatusKeys {
        String scanNameProp = "${1006}";
        String scanCountProp = "${1007}";
        String scanEnabledProp = "${1008}";
        String scanTargetProp = "${1009}";
        String reportResetProp = "${1010}";
    }

    public static final CommandCode<NoData, NoData> scanNameProp = newProperty(ScanStatusKeys.scanNameProp);
    public static final CommandCode<NoData, Integer> scanCountProp = newResultProperty(ScanStatusKeys.scanCountProp, Integer.class);
    public static final CommandCode<Boolean, NoData> scanEnabledProp = newParamProperty(ScanStatusKeys.scanEnabledProp, Boolean.class);
    public static final CommandCode<NoData, ScanSession> scanTargetProp = newResultProperty(ScanStatusKeys.scanTargetProp, ScanSession.class);
    public static final CommandCode<NoData, NoData> reportResetProp = newProperty(ScanStatusKeys.reportResetProp);
}
