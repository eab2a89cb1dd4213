/*
 * Template for one request sent as an EcpMessage. Subclasses supply the command name, command
 * details, optional resources and a retry policy. buildMessage adds identification first, then any
 * resources, then the request command. After the exchange, handleResponse passes the matching
 * response command and resource container to the subclass, which must store an EcpResult through
 * setResult; onFinished runs last.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class EcpRequest<T> {

    public enum RetryPolicy {
        DO_NOT_RETRY,
        RETRY_LAST_ONLY,
        RETRY_ALL
    }

    private String seatId;
    /**
     * Starts at error code -1 as an unset marker; handleResponse checks for it to spot a subclass
     * that stored no result.
     */
    private EcpResult<T> result = new EcpResult<>(-1L);
    private ResultListener<T> resultListener;

    /**
     * Constructor without callback.
     */
    public EcpRequest() {
        this(null);
    }

    public EcpRequest(ResultListener<T> resultListener ) {
        this.resultListener = resultListener;
        // The seat id is read once at construction, so a later change to the setting is not seen
        // unless setSeatId is called.
        this.seatId = Settings3.getValue(PrefKeys.SEAT_ID);
    }

    public void setSeatId(String seatId){
        this.seatId = seatId;
    }

    protected abstract String getCommandName();

    protected abstract void addCommandDetails(NativeCommand ecpCommand);

    protected abstract void addCommandResources(NativeCommand ecpCommand, EcpContainer ecpResourcesContainer);

    public abstract RetryPolicy getRetryPolicy();

    /**
     * The request command goes in last. EcpRequestLog.getLastCommand reads the last command of the
     * last container and relies on this order.
     */
    public final EcpMessage buildMessage() {
        EcpMessage ecpMessage = new EcpMessage();
        EcpContainer ecpIdentificationContainer = new EcpContainer("identification", "meta");
        this.addIdentification(ecpIdentificationContainer);
        ecpMessage.addContainer(ecpIdentificationContainer);
        addResources(ecpMessage);
        addCommand(ecpMessage.getOrCreateContainer("request", this.getNamespace()));
        return ecpMessage;
    }

    protected void addCommand(EcpContainer requestContainer) {
        // Each command carries the subclass's name and the version from getVersion, which is 1.0
        // unless overridden.
        NativeCommand ecpCommand = new NativeCommand(getCommandName(), this.getVersion());
        this.addCommandDetails(ecpCommand);
        requestContainer.addCommand(ecpCommand);
    }

    protected void addIdentification(EcpContainer ecpIdentificationContainer) {
        ecpIdentificationContainer.addProperty("seatid", seatId);
    }

    /**
     * No resource container is created when getResources returns an empty list, which is the
     * default.
     */
    private void addResources(EcpMessage ecpMessage) {
        List<EcpResource> ecpResources = this.getResources();
        if (ecpResources.size() > 0) {
            EcpContainer resourceContainer = ecpMessage.getOrCreateContainer("resource", "meta");
            for (EcpResource ecpResource : ecpResources) {
                resourceContainer.addResource(ecpResource);
            }
        }
    }

    protected List<EcpResource> getResources() {
        return Collections.emptyList();
    }

    /**
     * Both containers are looked up by fixed names. The subclass must call setResult inside
     * addCommandResources; otherwise the -1 marker survives and an error is logged before
     * onFinished runs.
     */
    public final void handleResponse(EcpMessage response) {
        addCommandResources(response.getContainer("response", this.getNamespace()).findCommand(getCommandName()), response.getContainer("resource", "meta"));

        if (result.getErrorCode() == -1L) {
            Logger.log(LogZones.FLAG_ERROR, this.getClass(), "${437}");
        }

        onFinished();
    }

    public void onResponse(EcpMessage response) { }

    /**
     * Prefers an error reported for the whole message and asks this request's own command only if
     * there is none. Returns null when neither reports an error, so callers read null as success.
     */
    public EcpErrorResponse getErrorResponse(EcpMessage response) {
        EcpErrorResponse errorResponse = extractErrorResponse(response);
        //try to parse error response from its own namespace
        if (errorResponse == null) {
            errorResponse = response.getContainer("response", this.getNamespace()).findCommand(getCommandName()).getErrorResponse();
            if (!errorResponse.isError()) {
                errorResponse = null;
            }
        }
        return errorResponse;
    }

    private EcpErrorResponse extractErrorResponse(EcpMessage msg) {
        EcpErrorResponse errorResponse = msg.getErrorResponse();
        if (!errorResponse.isError()) {
            errorResponse = null;
        }
        return errorResponse;
    }

    /**
     * Used both when building the request container and when finding the response container, so
     * overriding it changes both sides together.
     */
    protected String getNamespace() {
        return "eset-account";
    }

    protected String getVersion() {
        return "1.0";
    }

    public ResultListener getResultListener() {
        return resultListener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

 /*******************************************************************************************************************
 * EcpResult getters/setters START                                                                                 *
 *******************************************************************************************************************/
    public EcpResult<T> getResult() {
        return result;
    }

    public void setResult(EcpResult<T> result) {
        this.result = result;
    }
 /*******************************************************************************************************************
  * EcpResult getters/setters END                                                                                  *
  *******************************************************************************************************************/

    public boolean allowsRetry() {
        return false;
    }

    public void onFinished() {
    }

    /**
     * Callback pair: onResult receives the stored EcpResult and onError a numeric error code.
     */
    public interface ResultListener<T> {
        void onResult(EcpResult<T> data);
        void onError(long errorCode);
    }
}
