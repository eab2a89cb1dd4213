/*
 * Declares paired register and unregister methods for three kinds of observer: activation response
 * data, license info and license file results. Only the response and outcome registrations return
 * a boolean.
 */
package unnamed;

public interface CollectionListener {
	public boolean registerResponseListener(final ResultObserver<ActivationResponse.ActivationResponseData> rxRegistration);

	public boolean registerOutcomeListener(final ResultObserver<LicenseInfo3> rxRegistration);

	public void registerFailureListener(final ResultObserver<GetLicenseFileCommand.LicenseResult> rxRegistration);

	public void unregisterResponseListener(final ResultObserver<ActivationResponse.ActivationResponseData> rxRegistration);

	public void unregisterOutcomeListener(final ResultObserver<LicenseInfo3> rxRegistration);

	public void unregisterFailureListener(final ResultObserver<GetLicenseFileCommand.LicenseResult> rxRegistration);
}
