package unnamed;

/**
 * Task which fires the ECP request for the license file of the current license, the last step of
 * an activation.
 */
class ActivationTask extends EcpOperation<GetLicenseFileCommand.LicenseResult> {

    private EcpRequest.ResultListener<GetLicenseFileCommand.LicenseResult> listener =
        new EcpRequest.ResultListener<GetLicenseFileCommand.LicenseResult>() {
            @Override
            public void onResult(EcpResult<GetLicenseFileCommand.LicenseResult> result) {
                // Missing data is reported as code -1, like the other ECP operations do.
                if (result.getData() == null) {
                    deliverResult(new OperationResult<GetLicenseFileCommand.LicenseResult>(null, -1L));
                } else {
                    deliverResult(new OperationResult<GetLicenseFileCommand.LicenseResult>(result.getData(), result.getErrorCode()));
                }
            }

            @Override
            public void onError(long errorCode) {
                deliverResult(new OperationResult<GetLicenseFileCommand.LicenseResult>(null, errorCode));
            }
        };

    @Override
    EcpRequest createRequest(ActivationDescriptor ecpActivationDescriptor) {
        return new GetLicenseFileCommand(listener, LicenseUtils2.getLicenseState().getLicense());
    }
}
