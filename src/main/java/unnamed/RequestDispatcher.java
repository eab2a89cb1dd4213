/*
 * Singleton that sends ECP requests one at a time, because dispatch is synchronized. dispatch
 * builds the message, applies the proxy settings and a timeout of 30, times the send and logs the
 * exchange to the debug monitor. It then turns the reply into the request's result: a normal reply
 * goes to handleResponse, an error reply becomes an error result plus a notification, and no reply
 * becomes error code 1. The listener is then told on the main thread.
 */
package unnamed;

public class RequestDispatcher
{
	private static RequestDispatcher instance = new RequestDispatcher();
	private final Stopwatch tracker;

	private RequestDispatcher()
	{
		tracker = new Stopwatch();
	}

	public static RequestDispatcher getInstance()
	{
		return instance;
	}

	public synchronized <T> void dispatch(EcpRequest<T> request, StackTraceElement[] paramsStackTrace)
	{
		EcpMessage msg = request.buildMessage();
		EcpMessage response;

		EcpClient.configureProxy(ProxyUtils.getProxyHost(), ProxyUtils.getProxyPort(), ProxyUtils.getProxyUser(), ProxyUtils.getProxyPassword());
		EcpClient.setTimeout(30);
		// Reset just before sending, so the elapsed time logged below covers only the send.
		tracker.reset();
		response = msg.send();

		// The returned path is attached to error results and passed to the error notifier.
		String errorFilePath = AppContext.getComponent(DebugMonitorRegistry.class).getMonitor(EcpRequestLog.class).logRequest(request, msg, response, tracker.getElapsed(), paramsStackTrace);
		if (response != null)
		{
			try
			{
				EcpErrorResponse errorResponse = request.getErrorResponse(response);
				if (errorResponse == null)
				{
					request.handleResponse(response);
				}
				else
				{
					EcpResult<T> result = new EcpResult<T>(errorResponse.getErrorCode());
					result.setErrorFilePath(errorFilePath);
					request.setResult(result);
					EcpErrorNotifier.notifyError(request, errorResponse.getCode(), errorFilePath);
					request.onResponse(response);
				}
			}
			catch (Throwable e)
			{
				// Any failure while handling is logged and swallowed, so the listener is still
				// notified with whatever result the request holds.
				Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[] { "${442}", request.getClass(), e });
			}
			finally
			{
				response.release();
			}
		}
		else
		{
			// With no reply, error code 1 is set and onResponse still runs, with a null response.
			request.setResult(new EcpResult<T>(1L));
			request.onResponse(response);
		}

		msg.release();
		notifyListener(request.getResultListener(), request.getResult());
	}

	/**
	 * Hands the request's result to its listener on the main thread: an error code to onError,
	 * anything else to onResult.
	 */
	private static void notifyListener(final EcpRequest.ResultListener listener, final EcpResult result)
	{
		// A null listener, as passed by reportEventWithPayload, means nothing is posted.
		if (listener != null)
		{
			MainThreadScheduler.getInstance().post2(new Task()
			{
				@Override
				public void run()
				{
					if (result.hasError())
					{
						listener.onError(result.getErrorCode());
					}
					else
					{
						listener.onResult(result);
					}
				}
			});
		}
	}
}
