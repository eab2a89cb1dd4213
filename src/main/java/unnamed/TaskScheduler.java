package unnamed;

public class TaskScheduler {
    public static void runTask(Task2 task) {
        runTaskWithParams(task, null);
    }

    public static void runTaskWithParams(Task2 task, Object runParams) {
        ComponentRegistry.get(TaskManager.class).execute(task, runParams);
    }

    /**
     * Starts a watcher task that keeps running on the task manager.
     */
    public static void register(Task2 task) {
        runTask(task);
    }

    public static void runTaskAfter(Task2 task, int runAfter) {
        ComponentRegistry.get(TaskManager.class).scheduleTask(task, runAfter);
    }
}
