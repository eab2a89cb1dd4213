package unnamed;

import java.util.concurrent.Semaphore;

/**
 * waitForResult blocks until setResult or cancel releases the semaphore.
 */
public abstract class WaitableTask<TWaitResult> extends WorkerTask {

	private TWaitResult result;

	private Semaphore semaphore = new Semaphore(0);

	protected TWaitResult waitForResult() {

		try {

			semaphore.acquire();

		} catch (InterruptedException ex) {

			// On interrupt, the current result is returned and may still be null.
			Logger.log(LogZones.FLAG_ERROR, WaitableTask.class, new Object[]{"${540}", ex});
		}

		return result;
	}

	/**
	 * Sends an interim message to the listener, which answers through setResult.
	 */
	protected void publishProgress(int what, Object data) {
		sendResult(what, data);
	}

	/**
	 * Sets the output the runner delivers to the listener when the run has finished.
	 */
	protected void publishResult(Object output) {
		setInput(output);
	}

	/**
	 * Adds the result.
	 *
	 * @param result The result.
	 */
	public void setResult(TWaitResult result) {

		this.result = result;

		semaphore.release();
	}

	@Override
	public void cancel() {

		super.cancel();

		// sets the result to null
		this.result = null;

		// Cancel also releases the waiter, which then gets null.
		semaphore.release();
	}
}
