package unnamed;

public class EventKeys extends LockActions {

    public interface EventNames extends LockActions.ActionNames {
        String appBlockedName = "APP_BLOCKED";
        String sendingFilesName = "CHARON_SENDING_FILES";
        String refreshAuditName = "REFRESH_DEVICE_AUDIT_NOTIFICATIONS";
        String orientationChangedName = "SCREEN_ORIENTATION_CHANGED";
    }

    /**
     * The first three events are sticky. Only the orientation event carries a value, an Integer.
     */
    public static final Code<BlockedApplicationEvent> appBlockedEvent = EventFactory.stickyEvent(EventNames.appBlockedName, BlockedApplicationEvent.class);
    public static final Code<NoData> sendingFilesEvent = EventFactory.stickyNoDataEvent(EventNames.sendingFilesName);
    public static final Code<NoData> refreshAuditEvent = EventFactory.stickyNoDataEvent(EventNames.refreshAuditName);
    public static final ParamsCode<Integer> orientationChangedEvent = EventFactory.valueEvent(EventNames.orientationChangedName, Integer.class);
}
