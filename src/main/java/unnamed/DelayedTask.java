package unnamed;

public abstract class DelayedTask extends WorkerTask {

	public DelayedTask() {

		// Every subclass gets a retry delay of 1000 and priority 3.
		setRetryDelay(1000);
	}

	@Override
	public int getPriority() {

		return 3;
	}

}
