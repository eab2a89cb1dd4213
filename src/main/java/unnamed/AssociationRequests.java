/*
 * Static entry points that wrap seat association, dissociation and account creation in ECP request
 * objects. Each request is handed to the command bus under ECP_REQUEST through send. associate
 * pairs the caller's listener with a shared listener that stores the returned seat id, user name
 * and fingerprint in settings, while associateDirect skips that storing. Both association calls
 * pass the push registration currently held by the command bus.
 */
package unnamed;

public class AssociationRequests
{
	/**
	 * Shared by every associate call. A blank seat id in the response is logged and leaves the
	 * stored seat id unchanged, while user name and fingerprint are written either way. Errors are
	 * ignored.
	 */
	private static final EcpRequest.ResultListener<ActivationResponse.ActivationResponseData> associationResultListener = new EcpRequest.ResultListener<ActivationResponse.ActivationResponseData>()
	{
		@Override
		public void onResult(EcpResult<ActivationResponse.ActivationResponseData> result)
		{
			ActivationResponse.ActivationResponseData data = result.getData();
			if (!StringUtils.isBlank(data.getSeatId()))
				Settings3.setValue(PrefKeys.SEAT_ID, data.getSeatId());
			else
				Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[] { "${441}" });
			Settings3.setValue(PrefKeys.USER_NAME, data.getUserName());
			Settings3.setValue(PrefKeys.FINGERPRINT, data.getFingerprint());
		}

		@Override
		public void onError(long errorCode)
		{
		}
	};

	public static void associate(EcpRequest.ResultListener<ActivationResponse.ActivationResponseData> resultListener, SeatRequest associationData)
	{
		// MultiListener calls the storing listener first, so settings are updated before the
		// caller's listener runs. A null caller listener is skipped.
		send(new ActivationResponse(new MultiListener<ActivationResponse.ActivationResponseData>(associationResultListener, resultListener), associationData, CommandBus.getValue(ExtendedEventTypes.PUSH_REGISTRATION)));
	}

	public static void associateDirect(EcpRequest.ResultListener<ActivationResponse.ActivationResponseData> resultListener, SeatRequest associationData)
	{
		send(new ActivationResponse(resultListener, associationData, CommandBus.getValue(ExtendedEventTypes.PUSH_REGISTRATION)));
	}

	public static void dissociate(EcpRequest.ResultListener<Void> resultListener, String seatId)
	{
		AnonymousDissociationRequest request = new AnonymousDissociationRequest(resultListener);
		// The seat to dissociate is given on the request object, not in the command properties.
		request.setSeatId(seatId);
		send(request);
	}

	public static void dissociateWithCredentials(EcpRequest.ResultListener<Void> resultListener, Credentials credentials)
	{
		DissociationRequest request = new DissociationRequest(resultListener, credentials);
		send(request);
	}

	public static void createAccount(EcpRequest.ResultListener<AccountCredentials> resultListener, UserProfile registrationData)
	{
		send(new AccountCreationRequest(resultListener, registrationData));
	}

	private static void send(EcpRequest<?> request)
	{
		CommandBus.dispatch(EventTypes.ECP_REQUEST, request);
	}
}
