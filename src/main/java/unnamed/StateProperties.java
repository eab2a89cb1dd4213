/*
 * Builds ParameterizedCode constants through its own static builders, separate from
 * PropertyFactory; the ParameterizedCode constructor takes a name and both types, with no flag.
 * Two feature codes are declared, one answering a Boolean and one taking a Boolean, and
 * StatePropertyKeys repeats their names as compile-time strings.
 */
package unnamed;

public class StateProperties {
    /**
     * Static initializers may call static methods declared further down, so this order is valid.
     */
    public static final ParameterizedCode<NoData, Boolean> featureFlagProperty = newResultProperty("${722}", Boolean.class);
    public static final ParameterizedCode<Boolean, NoData> featureFlagSetter = newParamProperty("${723}", Boolean.class);

    public StateProperties() {
    }

    public static <TResult> ParameterizedCode<NoData, TResult> newResultProperty(String name, Class<TResult> resultType) {
        return new ParameterizedCode<>(name, NoData.class, resultType);
    }

    public static <TParams> ParameterizedCode<TParams, NoData> newParamProperty(String name, Class<TParams> paramsType) {
        return new ParameterizedCode<>(name, paramsType, NoData.class);
    }

    /**
     * newProperty goes to newSimpleProperty here, the reverse of PropertyFactory, but both make
     * NoData-to-NoData codes.
     */
    public static ParameterizedCode<NoData, NoData> newProperty(String name) {
        return newSimpleProperty(name);
    }

    public static ParameterizedCode<NoData, NoData> newSimpleProperty(String name) {
        return new ParameterizedCode<>(name, NoData.class, NoData.class);
    }

    public static <TParams, TResult> ParameterizedCode<TParams, TResult> newTypedProperty(String name, Class<TParams> paramsType, Class<TResult> resultType) {
        return new ParameterizedCode<>(name, paramsType, resultType);
    }

    /**
     * The with* methods only forward to the matching new* builder.
     */
    public static <TParams> ParameterizedCode<TParams, NoData> withArgument(String name, Class<TParams> paramsType) {
        return newParamProperty(name, paramsType);
    }

    public static <TResult> ParameterizedCode<NoData, TResult> withResult(String name, Class<TResult> resultType) {
        return newResultProperty(name, resultType);
    }

    public static <TParams, TResult> ParameterizedCode<TParams, TResult> withArgumentAndResult(String name, Class<TParams> paramsType, Class<TResult> resultType) {
        return newTypedProperty(name, paramsType, resultType);
    }

    /**
     * Each string equals the name given to the matching code above.
     */
    public interface StatePropertyKeys {
        String featureKey = "${722}";
        String featureSetKey = "${723}";
    }
}
