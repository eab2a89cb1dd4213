package unnamed;

/**
 * The result of a portal action, reported back with update-on-demand-actions-state.
 */
public class PortalActionResult {

    private final PortalAction action;
    private final int errorCode;

    public PortalActionResult(PortalAction action, int errorCode) {
        this.action = action;
        this.errorCode = errorCode;
    }

    public PortalAction getAction() {
        return action;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
