/*
 * Immutable fix of latitude, longitude and accuracy stamped with a time; Location extends it. The
 * constructor takes the timestamp first, before the coordinates.
 */
package unnamed;

public class TimedLocation {

    private final double latitude;
    private final double longitude;
    private final double accuracy;
    private final long timestamp;

    public TimedLocation(long timeStamp, double latitude, double longitude, double accuracy) {
        this.timestamp = timeStamp;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Formats the timestamp through DateUtils2.formatDateTime. The coordinates and accuracy use
     * %f, which prints six decimal places.
     */
    @Override
    public String toString() {
        return StringUtils.formatWithLocale(false,
                "Timestamp: %s, Latitude: %f, Longitude: %f, Accuracy %f",
                DateUtils2.formatDateTime(timestamp),
                latitude,
                longitude,
                accuracy);
    }
}
