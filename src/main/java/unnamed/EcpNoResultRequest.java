/*
 * Base for requests whose reply carries no data: it ignores the response command and resources and
 * always stores a result with error code 0, which hasError treats as success.
 */
package unnamed;

public abstract class EcpNoResultRequest extends EcpRequest<Void> {

    /**
     * Constructor without callback.
     */
    public EcpNoResultRequest() {
    }

    public EcpNoResultRequest(ResultListener<Void> resultListener) {
        super(resultListener);
    }

    @Override
    protected void addCommandResources(NativeCommand ecpCommand, EcpContainer ecpResourcesContainer) {
        setResult(new EcpResult<Void>(0));
    }
}
