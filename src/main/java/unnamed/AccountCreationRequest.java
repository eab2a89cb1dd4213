/*
 * Builds the create-account command from a UserProfile. The identification section carries an
 * anonymous node, and the command details carry the profile's name, email, password, country,
 * language and time zone. The result is set while resources are added, made from the profile's own
 * email, password and credential type. The request uses the RETRY_LAST_ONLY policy.
 */
package unnamed;

public class AccountCreationRequest extends EcpRequest<AccountCredentials>
{
	private UserProfile registrationData;

	public AccountCreationRequest(ResultListener<AccountCredentials> resultHandler, UserProfile registrationData)
	{
		super(resultHandler);
		this.registrationData = registrationData;
	}

	@Override
	protected void addIdentification(EcpContainer ecpIdentificationContainer)
	{
		ecpIdentificationContainer.add(new JsonNode("anonymous"));
	}

	@Override
	public void addCommandDetails(NativeCommand ecpCommand)
	{
		// Keeps only the first two characters, so "en-US" becomes "en". A language shorter than
		// two characters makes substring throw.
		String language = registrationData.getLanguage().substring(0, 2);
		ecpCommand
				.withProperty("fname", registrationData.getFirstName())
				.withProperty("lname", registrationData.getLastName())
				.withProperty("uname", registrationData.getEmail())
				.withProperty("passwd", registrationData.getPassword())
				.withProperty("country", registrationData.getCountry())
				.withProperty("lang", language)
				.withProperty("timezone", registrationData.getTimeZone());
	}

	@Override
	protected void addCommandResources(NativeCommand ecpCommand, EcpContainer ecpResourcesContainer)
	{
		// set result as we need only info about request success
		setResult(new EcpResult<AccountCredentials>(new AccountCredentials(new Credentials(registrationData.getEmail(), registrationData.getPassword()), registrationData.getCredentialType())));
		// no resource will be added anyway
	}

	@Override
	public String getCommandName()
	{
		return "create-account";
	}

	@Override
	public RetryPolicy getRetryPolicy()
	{
		return RetryPolicy.RETRY_LAST_ONLY;
	}
}
