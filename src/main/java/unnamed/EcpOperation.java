/*
 * Base for one ECP request. execute builds the request with the subclass's createRequest, posts it
 * on EventTypes.ecpRequest and returns a subject that deliverResult later publishes to. The
 * subject is created once per instance, so every execute call returns the same one.
 */
package unnamed;

/**
 * ECP operations
 */
abstract class EcpOperation<T> {

  private ResultSubject<OperationResult<T>> resultHolder = new ResultSubject<OperationResult<T>>();

  ResultSubject<OperationResult<T>> execute(ActivationDescriptor ecpActivationDescriptor) {
    EcpRequest request = createRequest(ecpActivationDescriptor);
    sendRequest(request);

    return resultHolder;
  }

  void deliverResult(OperationResult<T> ecpOperationResult) {
    resultHolder.publishResult(ecpOperationResult);
  }

  private void sendRequest(EcpRequest request) {
    CommandBus.runWith(EventTypes.ecpRequest, request);
  }

  abstract EcpRequest createRequest(ActivationDescriptor ecpActivationDescriptor);
}
