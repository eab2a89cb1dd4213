package unnamed;

import android.app.Fragment;

/**
 * The requesting fragment travels with the request. ResponseAwarePage posts these on the
 * permission command.
 */
public class PermissionRequestEvent {
    private Fragment caller;
    private RequestData requestData;

    public PermissionRequestEvent(Fragment caller, RequestData requestData) {
        this.caller = caller;
        this.requestData = requestData;
    }

    public Fragment getCaller() {
        return caller;
    }

    public RequestData getRequestData() {
        return requestData;
    }
}
