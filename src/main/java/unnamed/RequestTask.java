package unnamed;

public class RequestTask extends DelayedTask implements ManagedTask
{
	private RequestDispatcher dispatcher = RequestDispatcher.getInstance();
	private boolean locked;

	@Override
	public void setData(Object runParameters)
	{
		if (runParameters != null)
		{
			onTaskStart();

			EcpRequest ecpRequest = (EcpRequest)runParameters;
			prepareRequest(ecpRequest);

			// The network lock is taken only for requests that allow retry, and only when this
			// task does not already hold it.
			if (!isLocked() && ecpRequest.allowsRetry())
			{
				acquireLock();
			}

			dispatcher.dispatch(ecpRequest, getStackTrace2());
			if (ecpRequest.getResult().hasError())
			{
				onRequestFailed();

				// A non-retryable error sets the retry count to zero, so the request is not
				// repeated.
				if (!ecpRequest.getResult().isRetryableError())
					setRetryCount(0);
			}

			releaseLock();
		}
	}

	private void onTaskStart()
	{
		Logger.log(LogZones.FLAG_WARNING, RequestTask.class, "ECP request task started, queued: ", getQueueSize());
	}

	/**
	 * A request sent again after a failed attempt starts from the initial "no result" state.
	 */
	private void prepareRequest(EcpRequest ecpRequest)
	{
		ecpRequest.setResult(new EcpResult(-1L));
	}

	/**
	 * Reports the run as failed, so the task runner retries it while retries remain.
	 */
	private void onRequestFailed()
	{
		retry();
	}

	private void acquireLock()
	{
		locked = true;
		ComponentRegistry.getComponent(NetworkLock.class).acquire();
	}

	private void releaseLock()
	{
		// The lock is kept while other requests wait in the queue behind this one.
		if (isLocked() && getQueueSize() <= 1)
		{
			locked = false;
			ComponentRegistry.getComponent(NetworkLock.class).release();
		}
	}

	private boolean isLocked()
	{
		return locked;
	}
}
