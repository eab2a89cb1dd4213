package unnamed;

/**
 * Allows for measuring elapsed time between two or multiple time points. Time
 * accumulates only while the running flag is cleared. Time is based on
 * {@link Clock} implementation.
 */
public class Stopwatch {
	/**
	 * Time point of last update
	 */
	private long startTime;

	/**
	 * Accumulated elapsed time
	 */
	private long elapsed;

	/**
	 * Running flag; elapsed time does not accumulate while it is set
	 */
	private boolean running;

	/**
	 * Reset stopwatch and clear running flag
	 */
	public void reset() {
		elapsed = 0;
		startTime = ComponentRegistry.getComponent(Clock.class).getCurrentTime();
		running = false;
	}

	/**
	 * Updates stopwatch state
	 */
	private void update() {
		long now = ComponentRegistry.getComponent(Clock.class).getCurrentTime();

		// Time adds up only while running is false. For example: reset at 0, start at 100 (+100),
		// pause at 300 (+0), getElapsed at 400 (+100) gives 200.
		if (!running) {
			elapsed += now - startTime;
		}

		// Moving startTime on every update makes each interval count exactly once.
		startTime = now;
	}

	/**
	 * Sets running flag
	 */
	public void start() {
		update();
		running = true;
	}

	/**
	 * Clears running flag
	 */
	public void pause() {
		update();
		running = false;
	}

	/**
	 * Is true if running flag is set
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * Gets accumulated elapsed time.
	 */
	public long getElapsed() {
		// Folds in the time since the last update, so the result is current at the moment of the
		// call.
		update();
		return elapsed;
	}
}
