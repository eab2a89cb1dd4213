/*
 * Extends TimedLocation with altitude, provider name and the LocationRequestType used to obtain
 * the fix. The six-argument constructor defaults the type to PASSIVE. EMPTY_LOCATION is the value
 * that isEmpty compares against, and isAccuracyWithin builds on isEmpty.
 */
package unnamed;

public class Location extends TimedLocation {
    public static final Location EMPTY_LOCATION = new Location(0.0, 0.0, 0.0, 0.0, "", 0L);

    private final double altitude;
    private final String provider;
    private final LocationRequestType locationType;

    public Location(double latitude, double longitude, double altitude, double accuracy, String provider,
                    long locationTimeMs) {
        this(LocationRequestType.PASSIVE, latitude, longitude, altitude, accuracy, provider, locationTimeMs);
    }

    public Location(LocationRequestType locationType, double latitude, double longitude, double altitude, double accuracy, String provider,
                    long locationTimeMs) {
        super(locationTimeMs, latitude, longitude, accuracy);

        this.locationType = locationType;
        this.altitude = altitude;
        this.provider = provider;
    }

    public LocationRequestType getLocationType() {
        return locationType;
    }

    /**
     * Compares latitude, longitude, altitude, accuracy, provider and timestamp by exact equality.
     * locationType is not compared, so fixes from different request types are equal when these
     * fields match. Arguments that are not a Location, including null, give false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (o instanceof Location) {
            Location loc = (Location) o;
            if (loc.getLatitude() == getLatitude() &&
                    loc.getLongitude() == getLongitude() &&
                    loc.altitude == altitude &&
                    loc.getAccuracy() == getAccuracy() &&
                    StringUtils.equalsNullSafe(loc.provider, provider) &&
                    loc.getTimestamp() == getTimestamp()) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + StringUtils.formatWithLocale(false, " provider: %s", provider);
    }

    /**
     * Empty locations always fail. Otherwise, for example, accuracy 12.5 passes a threshold of 15
     * and accuracy 20.0 fails it.
     */
    public boolean isAccuracyWithin(int accuracyThreshold) {
        return !isEmpty() && getAccuracy() <= accuracyThreshold;
    }

    public boolean isEmpty() {
        return EMPTY_LOCATION.equals(this);
    }
}
