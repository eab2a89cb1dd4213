/*
 * Keeps at most one running task. startTask destroys the current task before asking the subclass's
 * createTask for a new one, and cancelTask can be called repeatedly.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

abstract public class FragmentTaskHolder {
    private ViewActionHost currentTask;

    public ViewActionHost startTask(PageFragment pageFragment) {
        cancelTask();
        currentTask = createTask(pageFragment);
        return currentTask;
    }

    final public void cancelTask() {
        if (currentTask != null) {
            currentTask.destroy();
            currentTask = null;
        }
    }

    abstract public ViewActionHost createTask(PageFragment pageFragment);
}
