/*
 * Action that sends its command code through CommandBus, with data from an optional expression,
 * and returns the reply.
 */
package unnamed;

class CodeAction<T> implements Action<T> {

    private CommandCode code;
    private Expression<T> commandData;

    public CodeAction(CommandCode code) {
        this.code = code;
    }

    public CodeAction(CommandCode code, Expression<T> commandData) {
        this.code = code;
        this.commandData = commandData;
    }

    @Override
    public T execute(DataStore wizardContext) {
        // Without a data expression, the command is sent with null data.
        Object o = commandData != null ? commandData.evaluate(wizardContext) : null;
        Object reply = CommandBus.sendCommand(code, o).getReply();
        // The cast is unchecked, so a reply of another type only fails where the caller uses it as
        // T.
        return (T)reply;
    }
}
