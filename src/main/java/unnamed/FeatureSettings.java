/*
 * Declares per-feature codes that take an AuditFeature argument: whether a feature is enabled
 * (Boolean), its Restriction state, an extra Boolean flag, and two codes that take the feature and
 * return nothing; PRIORITY_KEY alone takes no argument and returns an Integer.
 */
package unnamed;

public class FeatureSettings extends StateProperties {

    public final static ParameterizedCode<NoData, Integer> PRIORITY_KEY = withResult(FeatureKeys.PRIORITY_KEY, Integer.class);
    public final static ParameterizedCode<AuditFeature, Boolean> ENABLED_KEY = withArgumentAndResult(FeatureKeys.ENABLED_KEY, AuditFeature.class, Boolean.class);
    public final static ParameterizedCode<AuditFeature, NoData> FIRST_VALUE_KEY = withArgument(FeatureKeys.FIRST_VALUE_KEY, AuditFeature.class);
    public final static ParameterizedCode<AuditFeature, NoData> SECOND_VALUE_KEY = withArgument(FeatureKeys.SECOND_VALUE_KEY, AuditFeature.class);
    public final static ParameterizedCode<AuditFeature, Restriction> STATE_KEY = withArgumentAndResult(FeatureKeys.STATE_KEY, AuditFeature.class, Restriction.class);
    public final static ParameterizedCode<AuditFeature, Boolean> FLAG_KEY = withArgumentAndResult(FeatureKeys.FLAG_KEY, AuditFeature.class, Boolean.class);

    /**
     * Key strings for the codes above; it extends StatePropertyKeys, so the names declared there
     * can be reached through it as well.
     */
    public interface FeatureKeys extends StatePropertyKeys {
        String ENABLED_KEY = "${939}";
        String FIRST_VALUE_KEY = "${940}";
        String SECOND_VALUE_KEY = "${941}";
        String STATE_KEY = "${942}";
        String PRIORITY_KEY = "${943}";
        String FLAG_KEY = "${944}";
    }
}
