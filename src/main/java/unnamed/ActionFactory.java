/*
 * Static shortcuts that wrap a command code, with or without an expression for its data, into a
 * CodeAction.
 */
package unnamed;

public class ActionFactory {

    public static <T> Action<T> createCommand(CommandCode code, Expression<T> commandData) {
        return new CodeAction<>(code, commandData);
    }

    public static <T> Action<T> createCommand(CommandCode code) {
        return new CodeAction<>(code);
    }

}
