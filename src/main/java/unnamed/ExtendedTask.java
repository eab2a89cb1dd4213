package unnamed;

/**
 * A task that can be cancelled and reports whether cancel was called.
 */
public interface ExtendedTask extends Task2 {

	/**
	 * Cancels the task
	 */
	void cancel();

	/**
	 * true if cancel operation was called
	 */
	boolean isCancelled();

}
