/*
 * Fans one ECP result or error code out to several listeners in the order given to the
 * constructor, skipping null entries. The varargs array is stored as passed.
 */
package unnamed;

public class MultiListener<T> implements EcpRequest.ResultListener<T>
{
	private final EcpRequest.ResultListener<T>[] listeners;

	public MultiListener(EcpRequest.ResultListener<T>... listeners)
	{
		this.listeners = listeners;
	}

	@Override
	public void onResult(EcpResult<T> result)
	{
		for (EcpRequest.ResultListener<T> listener : listeners)
		{
			if (listener != null)
				listener.onResult(result);
		}
	}

	@Override
	public void onError(long errorCode)
	{
		for (EcpRequest.ResultListener<T> listener : listeners)
		{
			if (listener != null)
				listener.onError(errorCode);
		}
	}
}
