/*
 * Payload posted on the command bus to ask for a permission, carrying the requesting fragment
 * together with the request data.
 */
package unnamed;

import android.app.Fragment;

public class PermissionRequestEvent {
    private Fragment caller;
    private PermissionRequest requestData;

    public PermissionRequestEvent(Fragment caller, PermissionRequest requestData) {
        this.caller = caller;
        this.requestData = requestData;
    }

    public Fragment getCaller() {
        return caller;
    }

    public PermissionRequest getRequestData() {
        return requestData;
    }
}
