package unnamed;

/**
 * interval stays 0 until setInterval is called, so start does nothing before that.
 */
public class ScheduledAction {
	private long interval;
	private long lastRun;
	private final Task action;
	private final int flags;

	public ScheduledAction(Task action, int flags) {
		this.action = action;
		this.flags = flags;
	}

	public void start() {
		if (interval > 0) {
			schedule(interval);
		}
	}

	public void stop() {
		ComponentRegistry.get(LocationProviderCommand.class).cancelTask(action);
		// lastRun of 0 marks "not scheduled", and setInterval relies on this.
		lastRun = 0;
	}

	public void setInterval(long newInterval) {
		long oldInterval = interval;
		interval = newInterval;

		if (lastRun != 0) {
			// With equal intervals this is the time left. For example, lastRun 1000, interval 500
			// and now 1200 give 300. Negative results run immediately.
			long runAfter = lastRun + interval - ComponentRegistry.getComponent(Clock.class).getCurrentTime()
					+ (newInterval - oldInterval);

			if (runAfter <= 0) {
				runAfter = 0;
			}

			schedule(runAfter);
		} else {
			schedule(newInterval);
		}
	}

	private void schedule(long runAfter) {
		// Cancels any pending alarm first. lastRun then records when this scheduling happened.
		stop();

		long now = ComponentRegistry.getComponent(Clock.class).getCurrentTime();

		ComponentRegistry.get(LocationProviderCommand.class).scheduleTask(action, runAfter, flags);

		lastRun = now;
	}

}
