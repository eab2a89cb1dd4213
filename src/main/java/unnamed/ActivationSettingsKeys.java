/*
 * Declares the Boolean activation value event that SecurityAuditScreen and
 * SecurityAuditSettingsPage hand to their base classes.
 */
package unnamed;

public class ActivationSettingsKeys extends EventTypes {
    public static final CommandCode<Boolean, NoData> activationSetting = valueEvent(Keys.ACTIVATION_KEY, Boolean.class);

    public interface Keys extends LicenseProperties.LicensePropertyKeys {
        String ACTIVATION_KEY = "${1189}";
    }
}
