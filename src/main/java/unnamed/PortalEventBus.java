package unnamed;

/**
 * The connection of the app to the web portal: whether the device is associated with a portal
 * account, and sending requests and action results to it.
 */
public class PortalEventBus {

    private PortalEventBus() {
    }

    public static boolean isFeatureEnabled() {
        return Settings3.getValue(AntitheftSettings.portalActiveSetting);
    }

    public static void sendRequest(EcpRequest request) {
        SeatHelper.sendRequest(request);
    }

    /**
     * Reports the result of a portal action back to the portal; the outcome is not observed.
     */
    public static void publishActionResult(PortalActionResult result) {
        sendRequest(new UpdateOnDemandActionsStateRequest(null, result));
    }
}
