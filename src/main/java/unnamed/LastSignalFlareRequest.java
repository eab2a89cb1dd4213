package unnamed;

public class LastSignalFlareRequest extends EventReportRequest {

    public LastSignalFlareRequest(ResultListener resultListener, Location location) {
        super(resultListener, AntiTheftEvent.LAST_SIGNAL_FLARE, formatLocation(location));
    }

    /**
     * Longitude, latitude and accuracy in that order, separated by semicolons.
     */
    public static String formatLocation(Location location) {
        return StringUtils.formatWithLocale(false, "%s;%s;%s",
            location.getLongitude(), location.getLatitude(), location.getAccuracy());
    }
}
