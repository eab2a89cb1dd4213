/*
 * Maps a scan type to the string resource used as its title.
 */
package unnamed;

import unnamed.ScanSession.ScanType;

import com.quanorix.ems.R;

public class ScanTypeTitles {
    public static int getScanTypeTitle(ScanType scanType) {
        // The on-demand title is the default for any type not named in the switch.
        int resourceID = R.string.onDemandScanTitle;

        switch (scanType) {
            case ON_DEMAND:
                resourceID = R.string.onDemandScanTitle;
                break;
            case SCAN_WHILE_CHARGING:
                resourceID = R.string.scanWhileChargingTitle;
                break;
            // Scheduled scans and first scans share the scheduled scan title.
            case SCHEDULED:
            case FIRST_SCAN:
                resourceID = R.string.scheduledScanTitle;
                break;
            case REMOTE_SCAN:
                resourceID = R.string.remoteScanTitle;
                break;
        }

        return resourceID;
    }
}
