/*
 * Builds the typed command codes that subclasses such as LicenseProperties store as static
 * constants. Each builder names a code and fixes its parameter and result classes, using NoData
 * for a side with no data. Every CommandCode and AbstractCode made here gets false as its last
 * constructor argument. Most methods are one-line aliases that route to four shapes, so codes
 * built through different methods with the same name and types are built the same way.
 */
package unnamed;

/**
 * Subclasses inherit the static builders so they can call them unqualified; the constructor holds
 * nothing.
 */
public class PropertyFactory {
    public PropertyFactory() {
    }

    public static <TResult> CommandCode<NoData, TResult> newResultProperty(String name, Class<TResult> resultType) {
        return new CommandCode<>(name, NoData.class, resultType, false);
    }

    public static <TParams> CommandCode<TParams, NoData> newParamProperty(String name, Class<TParams> paramsType) {
        return new CommandCode<>(name, paramsType, NoData.class, false);
    }

    /**
     * newProperty, newSimpleProperty and newBaseProperty all end in the same NoData-to-NoData
     * construction.
     */
    public static CommandCode<NoData, NoData> newProperty(String name) {
        return newBaseProperty(name);
    }

    public static CommandCode<NoData, NoData> newSimpleProperty(String name) {
        return newProperty(name);
    }

    public static CommandCode<NoData, NoData> newBaseProperty(String name) {
        return new CommandCode<>(name, NoData.class, NoData.class, false);
    }

    /**
     * The general form: newResultProperty and newParamProperty are this form with one side fixed
     * to NoData.
     */
    public static <TParams, TResult> CommandCode<TParams, TResult> newTypedProperty(String name, Class<TParams> paramsType, Class<TResult> resultType) {
        return new CommandCode<>(name, paramsType, resultType, false);
    }

    /**
     * The only builder here returning an AbstractCode rather than a CommandCode; valueEvent
     * returns a DefaultKey instead.
     */
    public static <TParams, TResult> AbstractCode<TParams, TResult> newAbstractProperty(String name, Class<TParams> paramsType, Class<TResult> resultType) {
        return new AbstractCode<>(name, paramsType, resultType, false);
    }

    /**
     * The command codes of the key classes below this one. A command takes NoData where it has
     * no parameter and answers NoData where it has no result.
     */
    public static CommandCode<NoData, NoData> command(String name) {
        return new CommandCode<>(name, NoData.class, NoData.class, false);
    }

    /**
     * paramCommand and resultCommand each fix one side to NoData, while requestCommand below
     * leaves both open.
     */
    public static <TParams> CommandCode<TParams, NoData> paramCommand(String name, Class<TParams> paramsType) {
        return new CommandCode<>(name, paramsType, NoData.class, false);
    }

    public static <TResult> CommandCode<NoData, TResult> resultCommand(String name, Class<TResult> resultType) {
        return new CommandCode<>(name, NoData.class, resultType, false);
    }

    public static <TParams, TResult> CommandCode<TParams, TResult> requestCommand(String name, Class<TParams> paramsType, Class<TResult> resultType) {
        return new CommandCode<>(name, paramsType, resultType, false);
    }

    /**
     * A code declared without types: its parameter and result are passed as they are.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static <TParams, TResult> CommandCode<TParams, TResult> create(String name) {
        // The raw constructor with Object.class on both sides, plus the unchecked cast, lets any
        // type arguments compile; a wrong choice surfaces as ClassCastException where a value is
        // used.
        return new CommandCode(name, Object.class, Object.class, false);
    }

    /**
     * The typed overload of create is requestCommand under another name.
     */
    public static <TParams, TResult> CommandCode<TParams, TResult> create(String name, Class<TParams> paramsType, Class<TResult> resultType) { return requestCommand(name, paramsType, resultType); }
    /**
     * Delegates to EventFactory, so its key type is DefaultKey, not CommandCode.
     */
    public static <TData> DefaultKey<TData> valueEvent(String name, Class<TData> dataType) { return EventFactory.valueEvent(name, dataType); }
    /**
     * Overloads of a pick the shape by argument count: a name alone gives NoData both ways, one
     * class gives a result, two give parameter and result.
     */
    public static CommandCode<NoData, NoData> a(String name) { return command(name); }
    public static <TResult> CommandCode<NoData, TResult> a(String name, Class<TResult> resultType) { return resultCommand(name, resultType); }
    public static <TParams, TResult> CommandCode<TParams, TResult> a(String name, Class<TParams> paramsType, Class<TResult> resultType) { return requestCommand(name, paramsType, resultType); }
    /**
     * b, codeFrom, withArgument, newCommand, createCode and inputCommand all produce
     * parameter-only codes through paramCommand.
     */
    public static <TParams> CommandCode<TParams, NoData> b(String name, Class<TParams> paramsType) { return paramCommand(name, paramsType); }
    public static CommandCode<NoData, NoData> code(String name) { return command(name); }
    public static <TResult> CommandCode<NoData, TResult> code(String name, Class<TResult> resultType) { return resultCommand(name, resultType); }
    public static <TParams> CommandCode<TParams, NoData> codeFrom(String name, Class<TParams> paramsType) { return paramCommand(name, paramsType); }
    public static CommandCode<NoData, NoData> withoutData(String name) { return command(name); }
    public static <TParams> CommandCode<TParams, NoData> withArgument(String name, Class<TParams> paramsType) { return paramCommand(name, paramsType); }
    public static <TResult> CommandCode<NoData, TResult> withResult(String name, Class<TResult> resultType) { return resultCommand(name, resultType); }
    public static <TParams, TResult> CommandCode<TParams, TResult> withArgumentAndResult(String name, Class<TParams> paramsType, Class<TResult> resultType) { return requestCommand(name, paramsType, resultType); }
    public static <TParams> CommandCode<TParams, NoData> newCommand(String name, Class<TParams> paramsType) { return paramCommand(name, paramsType); }
    public static <TParams> CommandCode<TParams, NoData> createCode(String name, Class<TParams> paramsType) { return paramCommand(name, paramsType); }
    public static <TResult> CommandCode<NoData, TResult> createInverseCode(String name, Class<TResult> resultType) { return resultCommand(name, resultType); }
    public static CommandCode<NoData, NoData> simpleCommand(String name) { return command(name); }
    public static CommandCode<NoData, NoData> emptyCommand(String name) { return command(name); }
    public static <TParams> CommandCode<TParams, NoData> inputCommand(String name, Class<TParams> paramsType) { return paramCommand(name, paramsType); }
    public static <TResult> CommandCode<NoData, TResult> outputCommand(String name, Class<TResult> resultType) { return resultCommand(name, resultType); }
    /**
     * Shares the name command with the no-data builder, but with two classes it builds a request
     * code.
     */
    public static <TParams, TResult> CommandCode<TParams, TResult> command(String name, Class<TParams> paramsType, Class<TResult> resultType) { return requestCommand(name, paramsType, resultType); }
    public static <TParams, TResult> CommandCode<TParams, TResult> inputOutputCommand(String name, Class<TParams> paramsType, Class<TResult> resultType) { return requestCommand(name, paramsType, resultType); }
    /**
     * With one class, forwardKey makes a result-only code while reverseKey makes a parameter-only
     * one, so swapping them swaps which side carries the type.
     */
    public static <TResult> CommandCode<NoData, TResult> forwardKey(String name, Class<TResult> resultType) { return resultCommand(name, resultType); }
    public static <TParams, TResult> CommandCode<TParams, TResult> forwardKey(String name, Class<TParams> paramsType, Class<TResult> resultType) { return requestCommand(name, paramsType, resultType); }
    public static <TParams> CommandCode<TParams, NoData> reverseKey(String name, Class<TParams> paramsType) { return paramCommand(name, paramsType); }
    /**
     * Without a class, forwardKey and reverseKey both give the same NoData-to-NoData code.
     */
    public static CommandCode<NoData, NoData> forwardKey(String name) { return command(name); }
    public static CommandCode<NoData, NoData> reverseKey(String name) { return command(name); }
    /**
     * Another result-only alias of resultCommand.
     */
    public static <TResult> CommandCode<NoData, TResult> createKey(String name, Class<TResult> resultType) { return resultCommand(name, resultType); }
}
