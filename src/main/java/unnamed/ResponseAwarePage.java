/*
 * Page that sends permission requests over the command bus and delivers each response to
 * onRequestResult only once its view is ready. A response arriving early is held until
 * onViewReady, and one arriving afterwards is delivered at once.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public abstract class ResponseAwarePage extends BasePage {
    private boolean viewReady;
    /**
     * Holds at most one response; a second one arriving before the view is ready replaces the
     * first.
     */
    private PermissionResponse pendingResponse;

    protected void sendRequest(PermissionRequest requestData) {
        CommandBus.post(NotificationCommands.permissionCommand, new PermissionRequestEvent(getPageFragment(), requestData));
    }

    protected void requestPermission(PermissionRequest requestData) {
        sendRequest(requestData);
    }

    @Handler(declaredIn = AccessCommands.class,
            key = "${586}")
    private void onResponse(final PermissionResponse response) {
        pendingResponse = response;
        consumeRestoreFlag();
    }

    protected void onViewReady() {
        viewReady = true;
        consumeRestoreFlag();
    }

    private void consumeRestoreFlag() {
        if (pendingResponse != null && viewReady) {
            onRequestResult(pendingResponse.isSucceeded(),
                    pendingResponse.getClientOperation(),
                    pendingResponse.getClientData());
            // Cleared after delivery so the same response is not reported twice.
            pendingResponse = null;
        }
    }

    protected void onRequestResult(boolean success, int clientOperation, SerializedPayload<?> clientData) {
    }
}
