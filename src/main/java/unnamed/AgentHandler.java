package unnamed;

import com.quanorix.commontools.core.commands.Handler;

/**
 * Sends the ECP requests that are posted on the bus (EventTypes.ecpRequest) to the server, one after
 * the other, through a single {@link RequestTask}, and registers the listeners of ECP errors.
 */
public class AgentHandler extends AbstractHandlerOwner {
    private final RequestTask requestTask = new RequestTask();

    @Handler(declaredIn = EventTypes.class, key = "ECP_ERROR_LISTENER")
    public void addErrorListener(Object listener) {
        EcpErrorNotifier.addListener((EcpErrorNotifier.ErrorListener) listener);
    }

    @Handler(declaredIn = EventTypes.class, key = "${209}")
    public void onEcpRequest(EcpRequest request) {
        TaskScheduler.runTaskWithParams(requestTask, request);
    }
}
