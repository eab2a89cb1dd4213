/*
 * Builds the request for an activation descriptor and converts its outcome into an
 * OperationResult, which is handed to deliverResult.
 */
package unnamed;

class ActivationLoader extends EcpOperation<LicenseInfo3> {

  private EcpRequest.ResultListener<LicenseInfo3> resultCallback = new EcpRequest.ResultListener<LicenseInfo3>() {
    @Override
    public void onResult(EcpResult<LicenseInfo3> result) {
      // A missing payload counts as a failure with code -1, so a reply with no data never passes
      // on the reply's own error code.
      if (result.getData() == null) {
        deliverResult(new OperationResult<LicenseInfo3>(null, -1L));
      } else {
        deliverResult(new OperationResult<LicenseInfo3>(result.getData(), result.getErrorCode()));
      }
    }

    @Override
    public void onError(long errorCode) {
      deliverResult(new OperationResult<LicenseInfo3>(null, errorCode));
    }
  };

  @Override
  EcpRequest createRequest(final ActivationDescriptor descriptor) {
    return createRequest2(descriptor);
  }

  ActivationCommand createRequest2(final ActivationDescriptor ecpActivationDescriptor) {
    ActivationCommand request = ecpActivationDescriptor.getActivationCommand();
    request.setResultListener(resultCallback);
    return request;
  }

}
