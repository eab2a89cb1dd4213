package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * When enabled, runs submitted actions immediately. Otherwise, puts submitted actions into queue. When
 * enabled, runs all enqueued actions from oldest to newest
 */
public class ActionQueue {
    private List<Task> pendingActions = new LinkedList<>();
    private boolean executionEnabled = false;

    public void submit(Task action) {
        if (executionEnabled) {
            action.run();
        } else {
            pendingActions.add(action);
        }
    }

    public void setExecutionEnabled(boolean enabled) {
        executionEnabled = enabled;
        if (executionEnabled) {
            runPending();
        }
    }

    /**
     * Each action is removed before it runs, so an action that throws is not retried and the later
     * ones stay queued.
     */
    private void runPending() {
        Iterator<Task> it = pendingActions.iterator();
        while (it.hasNext()) {
            Task action = it.next();
            it.remove();
            action.run();
        }
    }

    /**
     * Discards queued actions without running them.
     */
    public void clearPending() {
        pendingActions.clear();
    }
}
