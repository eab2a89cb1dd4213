/*
 * Runs the request that associates the device with a portal account. createRequest takes the
 * association data out of the activation descriptor and builds an ActivationResponse request that
 * carries the shared listener and the current push-registration value from the command bus. The
 * listener turns each outcome, success or error, into an OperationResult and passes it to
 * deliverResult, so callers receive every result through one path.
 */
package unnamed;

/**
 * Task which fires ECP request for associating device with portal account.
 */
class ActivationRequestTask extends EcpOperation<ActivationResponse.ActivationResponseData> {
    private EcpRequest.ResultListener<ActivationResponse.ActivationResponseData> listener =
        new EcpRequest.ResultListener<ActivationResponse.ActivationResponseData>() {
            @Override
            public void onResult(
                EcpResult<ActivationResponse.ActivationResponseData> ecpActivationResponseTaskResult) {
                // A result without data is reported with error code -1, whatever code the result
                // itself carried, so null data always pairs with -1 on this branch.
                if (ecpActivationResponseTaskResult.getData() == null) {
                    deliverResult(new OperationResult<ActivationResponse.ActivationResponseData>(null, -1L));
                } else {
                    long errorCode = ecpActivationResponseTaskResult.getErrorCode();

                    deliverResult(new OperationResult<ActivationResponse.ActivationResponseData>(
                        ecpActivationResponseTaskResult.getData(), errorCode));
                }
            }

            @Override
            public void onError(long code) {
                deliverResult(new OperationResult<ActivationResponse.ActivationResponseData>(null, code));
            }
        };

    @Override
    EcpRequest createRequest(ActivationDescriptor data) {
        return createActivationRequest(data);
    }

    ActivationResponse createActivationRequest(ActivationDescriptor ecpActivationDescriptor) {
        SeatRequest associationData = ecpActivationDescriptor.getActivationCommand().getAssociation();

        return new ActivationResponse(listener, associationData,
            CommandBus.getValue(ExtendedEventTypes.pushRegistrationEvent));
    }
}
