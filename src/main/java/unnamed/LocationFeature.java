package unnamed;

/**
 * Debug log of the device location requests, beside NetworkFeature's network log.
 */
public class LocationFeature extends FileLogMonitor {
    @Override
    public String getLogName() {
        return "location";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
