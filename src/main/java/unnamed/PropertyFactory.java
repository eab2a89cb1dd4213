package unnamed;

public class PropertyFactory {
    public PropertyFactory() {
    }

    public static <TResult> CommandCode<NoData, TResult> newResultProperty(String name, Class<TResult> resultType) {
        return new CommandCode<>(name, NoData.class, resultType, false);
    }

    public static <TParams> CommandCode<TParams, NoData> newParamProperty(String name, Class<TParams> paramsType) {
        return new CommandCode<>(name, paramsType, NoData.class, false);
    }

    public static CommandCode<NoData, NoData> newProperty(String name) {
        return newBaseProperty(name);
    }

    public static CommandCode<NoData, NoData> newSimpleProperty(String name) {
        return newProperty(name);
    }

    public static CommandCode<NoData, NoData> newBaseProperty(String name) {
        return new CommandCode<>(name, NoData.class, NoData.class, false);
    }

    public static <TParams, TResult> CommandCode<TParams, TResult> newTypedProperty(String name, Class<TParams> paramsType, Class<TResult> resultType) {
        return new CommandCode<>(name, paramsType, resultType, false);
    }

    public static <TParams, TResult> AbstractCode<TParams, TResult> newAbstractProperty(String name, Class<TParams> paramsType, Class<TResult> resultType) {
        return new AbstractCode<>(name, paramsType, resultType, false);
    }
}
