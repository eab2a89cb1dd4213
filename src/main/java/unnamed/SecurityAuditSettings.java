package unnamed;

public class SecurityAuditSettings extends ExtendedEventTypes {

    /**
     * Whether the security audit is on; false until set.
     */
    public static final DefaultKey<Boolean> securityAuditEnabled = valueEventWithDefault(Keys.ENABLED_KEY, Boolean.class, false);

    public interface Keys extends ExtendedEventTypes.PreferenceKeyBase {
        String ENABLED_KEY = "${1190}";
    }

}
