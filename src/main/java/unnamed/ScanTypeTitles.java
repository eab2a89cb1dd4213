package unnamed;

public class ScanTypeTitles {
    /**
     * Maps a scan type to its title resource. FIRST_SCAN shares the scheduled title, and an
     * unlisted type falls back to the on-demand title. A null scanType throws NullPointerException
     * in the switch.
     */
    public static int getScanTypeTitle(ScanType scanType) {
        int resourceID = StringRes.onDemandScanTitle;

        switch (scanType) {
            case ON_DEMAND:
                resourceID = StringRes.onDemandScanTitle;
                break;
            case SCAN_WHILE_CHARGING:
                resourceID = StringRes.scanWhileChargingTitle;
                break;
            case SCHEDULED:
            case FIRST_SCAN:
                resourceID = StringRes.scheduledScanTitle;
                break;
            case REMOTE_SCAN:
                resourceID = StringRes.remoteScanTitle;
                break;
        }

        return resourceID;
    }
}
