package unnamed;

/**
 * Runs tasks and watchers on the task manager; see {@link TaskScheduler}.
 */
public class SensorRegistry extends TaskScheduler {
}
