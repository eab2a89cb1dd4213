/*
 * Loops until cancelled, asking its ScanExecutor to publish progress and then pausing 333 ms, so
 * about three updates per second.
 */
package unnamed;

public class ProgressTicker extends WorkerTask implements ManagedTask {
	private ScanExecutor scanTask;

	public ProgressTicker(ScanExecutor scanTask) {
		this.scanTask = scanTask;
	}

	@Override
	public void start() {
		while (!isCancelled()) {
			scanTask.publishProgress();

			pause(333);
		}
	}
}
