/*
 * Pairs a minimum accuracy with a maximum request duration and offers four shared presets.
 */
package unnamed;

public class LocationRequestType {

    public static final LocationRequestType PASSIVE = new LocationRequestType(0, 0);
    /**
     * The duration products are 60,000 here, 600,000 for FINE and 240,000 for ANY_ACCURACY_LONG.
     * PASSIVE uses zero for both values.
     */
    public static final LocationRequestType ANY_ACCURACY_SHORT = new LocationRequestType(Integer.MAX_VALUE, 1000L * 60L);
    public static final LocationRequestType FINE = new LocationRequestType(15, 1000L * 60L * 10L);
    public static final LocationRequestType ANY_ACCURACY_LONG = new LocationRequestType(Integer.MAX_VALUE, 1000L * 60L * 4L);

    private int minAccuracy;
    private long maxRequestDuration;

    /**
     * No range checks are made, so any int and long are stored as given.
     */
    public LocationRequestType(int minAccuracy, long maxRequestDuration) {
        this.minAccuracy = minAccuracy;
        this.maxRequestDuration = maxRequestDuration;
    }

    public int getMinAccuracy() {
        return minAccuracy;
    }

    public long getMaxRequestDuration() {
        return maxRequestDuration;
    }

    @Override
    public String toString() {
        return StringUtils.formatWithLocale(false, "Accurracy: %d Duration: %d",
                minAccuracy, maxRequestDuration);
    }
}
