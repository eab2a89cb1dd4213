package unnamed;

/**
 * Task module.
 */
public class PeriodicTaskModule extends AbstractHandlerOwner {

    private final ScheduledAction periodicTask = new ScheduledAction(new Task() {
        @Override
        public void run() {
            runPeriodicTask();
        }
    }, Flags.defaultFlags);

    @Override
    public void onStart() {
        super.onStart();

        schedulePeriodicTask();
    }

    private void schedulePeriodicTask() {
        // 600000 ms, i.e. 10 minutes between runs.
        periodicTask.setInterval(600000L);
    }

    private void runPeriodicTask() {
        Settings3.setValue(SettingKeys.PERIODIC_TASK_TIMESTAMP, DateUtils2.getCurrentTime());

        // The timestamp is saved before the timer is started again for the next run.
        periodicTask.start();
    }
}
