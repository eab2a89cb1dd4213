package unnamed;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * Creates the security request for a reason: which elements it collects, with which location
 * accuracy, and whether it runs until it is stopped explicitly.
 */
public final class RequestFactory {
    private RequestFactory() {
    }

    public static SecurityRequest createRequest(RequestType reason) {
        switch (reason) {
            case SUSPICIOUS_ACTIVITY:
                // Snapshots of a device marked missing are cached and sent as they arrive.
                return new SnapshotRequest(reason,
                        EnumSet.of(ElementType2.CAMERA, ElementType2.LOCATION, ElementType2.NETWORK_SNAPSHOT),
                        Arrays.asList(LocationRequestType.ANY_ACCURACY_SHORT, LocationRequestType.FINE), false);
            case TRACKING:
                // Tracking keeps collecting until it is stopped.
                return new SnapshotRequest(reason,
                        EnumSet.of(ElementType2.LOCATION, ElementType2.NETWORK_SNAPSHOT),
                        Arrays.asList(LocationRequestType.ANY_ACCURACY_LONG), true);
            case ON_DEMAND:
                return new SecurityRequest(reason,
                        EnumSet.of(ElementType2.CAMERA, ElementType2.LOCATION, ElementType2.NETWORK_SNAPSHOT),
                        Arrays.asList(LocationRequestType.ANY_ACCURACY_SHORT, LocationRequestType.FINE), false);
            case ON_DEMAND_TEST:
                return new SecurityRequest(reason, EnumSet.of(ElementType2.LOCATION),
                        Arrays.asList(LocationRequestType.ANY_ACCURACY_SHORT), false);
            default:
                // LAST_SIGNAL_FLARE: the last known location, without starting a new fix.
                return new SecurityRequest(reason, EnumSet.of(ElementType2.LAST_FLARE_LOCATION),
                        Arrays.asList(LocationRequestType.PASSIVE), false);
        }
    }
}
