/*
 * Runs queued HistoryCommand items against HistoryDatabase: each item is cast to a command, the
 * database is opened if needed, and the code selects a query, an insert, an update or a replace.
 */
package unnamed;

import java.util.LinkedList;

public class HistoryCommandExecutor extends CommandTask {

    private HistoryDatabase historyDatabase;

    @Override
    protected boolean processItem(Object item) {
        // Items of another type fail with a ClassCastException.
        return executeCommand((HistoryCommand) item);
    }

    public HistoryCommandExecutor(HistoryDatabase db) {
        historyDatabase = db;
    }

    protected boolean executeCommand(HistoryCommand command) {
        historyDatabase.ensureOpen();
        switch (command.getCode()) {
            case GET_HISTORY_BY_BROWSER:
                // The query result replaces the package name inside the command, which is how the
                // caller receives it.
                command.setData(historyDatabase.getItemsByBrowser((String) command.getData()));
                break;
            case ADD_HISTORY:
                historyDatabase.insertItem((HistoryItem) command.getData());
                break;
            case UPDATE_HISTORY_ITEM:
                historyDatabase.updateItemAction((HistoryItem) command.getData());
                break;
            case DELETE_HISTORY:
                historyDatabase.replaceItems((LinkedList<HistoryItem>) command.getData());
                break;
        }

        // Returns true for every code, including codes with no case.
        return true;
    }
}
