/*
 * Sends a dissociation command identified by the username and password in the command details.
 * Unlike the anonymous variant it does not override the version, and it uses DO_NOT_RETRY.
 */
package unnamed;

public class DissociationRequest extends EcpNoResultRequest
{
	private Credentials credentials;

	public DissociationRequest(EcpRequest.ResultListener<Void> resultHandler, Credentials credentials)
	{
		super(resultHandler);
		this.credentials = credentials;
	}

	@Override
	public void addCommandDetails(NativeCommand ecpCommand)
	{
		ecpCommand
				.withProperty("uname", credentials.getUsername())
				.withProperty("passwd", credentials.getPassword());
	}

	@Override
	public String getCommandName()
	{
		return "dissociation";
	}

	@Override
	public EcpRequest.RetryPolicy getRetryPolicy()
	{
		return EcpRequest.RetryPolicy.DO_NOT_RETRY;
	}
}
