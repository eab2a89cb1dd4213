package unnamed;

/**
 * Runs an action that the owner queued on the web portal by handing it to the module that does the
 * work: locate (with photos and the network snapshot) to the security requests of
 * CompositeSnapshotModule, test to the test dialog (AntitheftTestDialogController) and its on-demand
 * test request, lock to ScreenLockModule, siren to SirenModule, wipe to WipeModule, and reset (the
 * owner's password reset on the portal) clears the security password and the lock as a trusted
 * friend's remote reset does. Locate and test answer when their request finishes
 * (CompositeSnapshotModule.sendReply); the others answer
 * at once, 0 when done and 2 when the module refused. An action of an unknown type answers 3.
 */
public class PortalActionRunner implements PortalActionHandler {

    private final CompositeSnapshotModule snapshotModule;

    public PortalActionRunner(CompositeSnapshotModule snapshotModule) {
        this.snapshotModule = snapshotModule;
    }

    @Override
    public PortalActionResult handle(PortalAction portalAction) {
        int result = 0;
        switch (portalAction.getName()) {
            case "locate":
                SecurityRequest request = snapshotModule.startOnDemandRequest(RequestType.ON_DEMAND, portalAction);
                if (request == null) {
                    return new PortalActionResult(portalAction, 2);
                }
                snapshotModule.dispatchRequest(request);
                return null;
            case "test":
                // The owner's test: the test dialog asks the user; confirmed, the request locates the device.
                if (snapshotModule.startOnDemandRequest(RequestType.ON_DEMAND_TEST, portalAction) == null) {
                    return new PortalActionResult(portalAction, 2);
                }
                NavigationHelper.showDialog(AntitheftTestDialogController.class);
                return null;
            case "lock":
                CommandBus.send(EventTypes.LOCK_MESSAGE_TEXT, portalAction.getParameters());
                result = Boolean.TRUE.equals(CommandBus.send(EventTypes.LOCK_MODE, 5).getResult()) ? 0 : 2;
                break;
            case "siren":
                result = Boolean.TRUE.equals(CommandBus.send(AntispamSettings2.hourFlag, 5).getResult()) ? 0 : 2;
                break;
            case "wipe":
                CommandBus.send(AntispamSettings2.ruleExtraOne);
                break;
            case "reset":
                CommandBus.send(EventTypes.REMOTE_RESET_CLEAR);
                CommandBus.send(EventTypes.REMOTE_RESET_FINISH);
                break;
            default:
                result = 3;
        }
        return new PortalActionResult(portalAction, result);
    }
}
