/*
 * Sends a version 2.0 dissociation command whose details hold only an empty anonymous property,
 * with no credentials. The request uses the RETRY_LAST_ONLY policy.
 */
package unnamed;

public class AnonymousDissociationRequest extends EcpNoResultRequest
{
	public AnonymousDissociationRequest(EcpRequest.ResultListener resultHandler)
	{
		super(resultHandler);
	}

	@Override
	public void addCommandDetails(NativeCommand ecpCommand)
	{
		ecpCommand.withProperty("anonymous", "");
	}

	@Override
	public String getCommandName()
	{
		return "dissociation";
	}

	@Override
	protected String getVersion()
	{
		return "2.0";
	}

	@Override
	public EcpRequest.RetryPolicy getRetryPolicy()
	{
		return EcpRequest.RetryPolicy.RETRY_LAST_ONLY;
	}
}
