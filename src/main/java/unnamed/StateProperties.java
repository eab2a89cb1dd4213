package unnamed;

public class StateProperties {
    public static final ParameterizedCode<EmptyValue, Boolean> featureFlagProperty = newResultProperty("${722}", Boolean.class);
    public static final ParameterizedCode<Boolean, EmptyValue> featureFlagSetter = newParamProperty("${723}", Boolean.class);

    public StateProperties() {
    }

    public static <TResult> ParameterizedCode<EmptyValue, TResult> newResultProperty(String name, Class<TResult> resultType) {
        return new ParameterizedCode<>(name, EmptyValue.class, resultType);
    }

    public static <TParams> ParameterizedCode<TParams, EmptyValue> newParamProperty(String name, Class<TParams> paramsType) {
        return new ParameterizedCode<>(name, paramsType, EmptyValue.class);
    }

    public static ParameterizedCode<EmptyValue, EmptyValue> newProperty(String name) {
        return newSimpleProperty(name);
    }

    public static ParameterizedCode<EmptyValue, EmptyValue> newSimpleProperty(String name) {
        return new ParameterizedCode<>(name, EmptyValue.class, EmptyValue.class);
    }

    public static <TParams, TResult> ParameterizedCode<TParams, TResult> newTypedProperty(String name, Class<TParams> paramsType, Class<TResult> resultType) {
        return new ParameterizedCode<>(name, paramsType, resultType);
    }

    public interface StatePropertyKeys {
        String featureKey = "${722}";
        String featureSetKey = "${723}";
    }
}
