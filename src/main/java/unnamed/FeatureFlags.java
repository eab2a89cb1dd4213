package unnamed;

/**
 * Tool class for feature flag events.
 */
public class FeatureFlags {
    /**
     * These fields are not final, so any code can replace these events.
     */
    public static Event OPEN_REGISTRATION_ATTRIBUTES = new Event("open_registration_attributes", true);
    public static Event OPEN_LICENSE_TYPE_ATTRIBUTES = new Event("open_license_type_attributes", true);

    /**
     * A product configuration flag; a missing key is off.
     */
    public static boolean isEnabled(String key) {
        return ProductConfig.getInstance().getFlag(key);
    }
}
