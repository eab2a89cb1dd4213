package unnamed;

/**
 * Registers and unregisters response, outcome and failure observers in pairs. Only response and
 * outcome registration return a boolean.
 */
public interface CollectionListener {
	public boolean registerResponseListener(final ResultObserver<ActivationReply.ActivationResponseData> rxRegistration);

	public boolean registerOutcomeListener(final ResultObserver<ActivationOutcome> rxRegistration);

	public void registerFailureListener(final ResultObserver<ActivationError.ActivationFailureData> rxRegistration);

	public void unregisterResponseListener(final ResultObserver<ActivationReply.ActivationResponseData> rxRegistration);

	public void unregisterOutcomeListener(final ResultObserver<ActivationOutcome> rxRegistration);

	public void unregisterFailureListener(final ResultObserver<ActivationError.ActivationFailureData> rxRegistration);
}
