/*
 * Runs a wrapped task repeatedly on the main-thread scheduler. It posts itself again after each
 * run until cancel is called or, when a maximum run time is set, until that time has passed since
 * the first run.
 */
package unnamed;

public class RepeatingTask implements Task {
    private final Task action;
    private final int runIntervalMs;
    private long startTimeMs;
    private long maxRunTimeMs;
    private boolean scheduled;
    private boolean cancelled;

    public RepeatingTask(Task action, int runInterval) {
        this.action = action;
        this.runIntervalMs = runInterval;
        // Zero means no time limit; isTimedOut checks for it first.
        maxRunTimeMs = 0L;
    }

    public RepeatingTask(Task action, int runInterval, long maxRunTime) {
        this.action = action;
        this.runIntervalMs = runInterval;
        this.maxRunTimeMs = maxRunTime;
    }

    public void cancel() {
        cancelled = true;
        startTimeMs = 0L;
        MainThreadScheduler.getInstance().cancel(this);
    }

    @Override
    public void run() {
        scheduled = false;
        if (startTimeMs == 0L)
            startTimeMs = currentTimeMs();

        // For example, with a 5000 ms limit, the first run more than 5000 ms after the first one
        // cancels instead of running the action, and reschedule then posts nothing.
        if (isTimedOut())
            cancel();

        if (!cancelled)
            action.run();

        reschedule();
    }

    public void reschedule() {
        scheduleAfter(runIntervalMs);
    }

    public void scheduleAfter(long afterMs) {
        if (!cancelled && !scheduled) {
            MainThreadScheduler.getInstance().postDelayedExclusive(this, afterMs, true);
        }
    }

    private boolean isTimedOut() {
        return maxRunTimeMs != 0L && currentTimeMs() - startTimeMs > maxRunTimeMs;
    }

    private long currentTimeMs() {
        return ServiceLocator.getComponent(Clock.class).getCurrentTime();
    }
}
