package unnamed;

/**
 * Event keys for the security audit feature. securityAuditEnabled defaults to false, and the two
 * Integer keys are the NetworkSettings key objects themselves, so either name refers to the same
 * event.
 */
public class SecurityAuditSettings extends ExtendedEventTypes {

    public static final DefaultKey<Boolean> securityAuditEnabled = valueEventWithDefault(Keys.ENABLED_KEY, Boolean.class, false);

    /**
     * The application audit's counts of audited and unresolved applications (AppCategoryModule).
     */
    public static final DefaultKey<Integer> featureStateEvent = NetworkSettings.COUNT_KEY;
    public static final DefaultKey<Integer> featureConfigEvent = NetworkSettings.RETRY_COUNT_KEY;

    public interface Keys extends ExtendedEventTypes.PreferenceKeyBase {
        String ENABLED_KEY = "${1190}";
    }

}
