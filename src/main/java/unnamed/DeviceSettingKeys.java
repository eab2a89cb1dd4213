package unnamed;

/**
 * Settings that describe the device.
 */
public class DeviceSettingKeys extends PrefKeys {
    /**
     * The id of the device's time zone, as given in the device's settings.
     */
    public static final SettingKey<String> TIMEZONE_ID = define("TIMEZONE_ID", String.class, "");
}
