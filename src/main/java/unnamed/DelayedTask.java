package unnamed;

public abstract class DelayedTask extends WorkerTask {

	public DelayedTask() {

		// Every subclass gets a retry delay of 1000 and priority 3.
		setRetryDelay(1000);
	}

	/**
	 * Ends this run as failed, so the task runner runs it again after the retry delay while
	 * retries remain.
	 */
	protected void retry() {
		markNotified();
	}

	@Override
	public int getPriority() {

		return 3;
	}

}
