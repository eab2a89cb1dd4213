package unnamed;

public class PropertyFactory {
    public PropertyFactory() {
    }

    public static <TResult> CommandCode<EmptyValue, TResult> newResultProperty(String name, Class<TResult> resultType) {
        return new CommandCode<>(name, EmptyValue.class, resultType, false);
    }

    public static <TParams> CommandCode<TParams, EmptyValue> newParamProperty(String name, Class<TParams> paramsType) {
        return new CommandCode<>(name, paramsType, EmptyValue.class, false);
    }

    public static CommandCode<EmptyValue, EmptyValue> newProperty(String name) {
        return newBaseProperty(name);
    }

    public static CommandCode<EmptyValue, EmptyValue> newSimpleProperty(String name) {
        return newProperty(name);
    }

    public static CommandCode<EmptyValue, EmptyValue> newBaseProperty(String name) {
        return new CommandCode<>(name, EmptyValue.class, EmptyValue.class, false);
    }

    public static <TParams, TResult> CommandCode<TParams, TResult> newTypedProperty(String name, Class<TParams> paramsType, Class<TResult> resultType) {
        return new CommandCode<>(name, paramsType, resultType, false);
    }

    public static <TParams, TResult> AbstractCode<TParams, TResult> newAbstractProperty(String name, Class<TParams> paramsType, Class<TResult> resultType) {
        return new AbstractCode<>(name, paramsType, resultType, false);
    }
}
