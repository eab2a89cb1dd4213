/*
 * Pairs a history command code with its payload. For GET_HISTORY_BY_BROWSER the data is replaced
 * in place, so the same object carries the package name in and the item list out.
 */
package unnamed;

public class HistoryCommand {
    private CommandCode code;
    private Object data;

    public HistoryCommand(CommandCode code, Object data) {
        this.code = code;
        this.data = data;
    }

    public CommandCode getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public enum CommandCode {
        GET_HISTORY_BY_BROWSER, DELETE_HISTORY, ADD_HISTORY, UPDATE_HISTORY_ITEM
    }
}
