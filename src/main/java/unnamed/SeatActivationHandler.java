/*
 * Command bus handlers for account association. Submitting credentials associates the seat, saving
 * license credentials dissociates, and registration first creates an account. Each request reports
 * back through one of three listener fields, which turn results and error codes into activation or
 * dissociation events on the bus. Registration chains into association: when account creation
 * succeeds, the returned credentials go straight to submitCredentials.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class SeatActivationHandler extends AbstractHandlerOwner {

    @Handler(declaredIn = EventTypes.class, key = "${211}")
    private void submitCredentials(AccountCredentials credentials) {
        // Seat data is built fresh from the helper with no overrides, and licenseCallback receives
        // the activation response.
        AssociationRequests.associate(
                licenseCallback,
                new SeatRequest.Builder()
                        .withSeatData(SeatHelper.newSeatDataBuilder().build())
                        .withCredentials(credentials)
                        .build());
    }

    @Handler(declaredIn = EventTypes.class, key = "${212}")
    public void saveLicenseCredentials(Credentials credentials) {
        AssociationRequests.dissociateWithCredentials(voidCallback, credentials);
    }

    @Handler(declaredIn = EventTypes.class, key = "${213}")
    public void submitRegistration(UserProfile registrationData) {
        // Country, language and time zone are written onto the passed profile before it is sent,
        // replacing whatever the caller set.
        registrationData.setCountry(Settings3.getValue(PrefKeys.COUNTRY));
        String currentLanguageCode = CommandBus.query(EventTypes.GET_LANGUAGE_CODE).getData();
        // The bus returns the current language code, and LocaleMatcher turns it into the locale
        // code stored on the profile.
        registrationData.setLanguage(LocaleMatcher.getLocaleCode(currentLanguageCode));
        registrationData.setTimeZone(Components.getComponent(Clock.class).getTimeZoneId());

        AssociationRequests.createAccount(credentialsCallback, registrationData);
    }

    /**
     * Shared by every dissociation: success posts DISSOCIATION_SUCCESS, and failure posts
     * DISSOCIATION_ERROR with the code.
     */
    private EcpRequest.ResultListener<Void> voidCallback = new EcpRequest.ResultListener<Void>() {

        @Override
        public void onResult(EcpResult<Void> result) {
            notifyVoidSuccess();
        }

        @Override
        public void onError(long errorCode) {
            storeVoidErrorCode(errorCode);
        }
    };

    /**
     * Posts only the association type from the activation response, not the whole response.
     */
    private EcpRequest.ResultListener<ActivationResponse.ActivationResponseData> licenseCallback = new EcpRequest.ResultListener<ActivationResponse.ActivationResponseData>() {

        @Override
        public void onResult(EcpResult<ActivationResponse.ActivationResponseData> result) {
            storeResultData(result.getData());
        }

        @Override
        public void onError(long errorCode) {
            storeErrorCode(errorCode);
        }
    };

    /**
     * On success it continues with association, using the credentials the new account returned; on
     * failure it reports through the same ACTIVATION_ERROR event as a failed association.
     */
    private EcpRequest.ResultListener<AccountCredentials> credentialsCallback = new EcpRequest.ResultListener<AccountCredentials>() {

        @Override
        public void onResult(EcpResult<AccountCredentials> result) {
            submitCredentials(result.getData());
        }

        @Override
        public void onError(long errorCode) {
            storeErrorCode(errorCode);
        }
    };

    private void storeResultData(ActivationResponse.ActivationResponseData result) {
        CommandBus.post(ExtendedEventTypes.ACTIVATION_RESULT, result.getAssociationType());
    }

    private void storeErrorCode(long errorCode) {
        CommandBus.post(ExtendedEventTypes.ACTIVATION_ERROR, errorCode);
    }

    /**
     * Protected, so a subclass can change what happens after a successful dissociation.
     */
    protected void notifyVoidSuccess() {
        CommandBus.post(ExtendedEventTypes.DISSOCIATION_SUCCESS);
    }

    private void storeVoidErrorCode(long errorCode) {
        CommandBus.post(ExtendedEventTypes.DISSOCIATION_ERROR, errorCode);
    }
}
