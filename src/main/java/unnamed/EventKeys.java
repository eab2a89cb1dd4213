/*
 * Declares event keys that EventFactory builds from the string names in EventNames, which extends
 * LockActions.ActionNames. Most keys are sticky events, with or without a payload, while
 * orientationChangedEvent is a value event typed as DefaultKey. PAGE_CLOSED takes an inline name
 * instead of an EventNames entry. The last two keys reuse existing objects from Settings2 rather
 * than creating new ones, so each is the same reference as its Settings2 counterpart.
 */
package unnamed;

public class EventKeys extends LockActions {

    public interface EventNames extends LockActions.ActionNames {
        String appBlockedName = "APP_BLOCKED";
        String sendingFilesName = "CHARON_SENDING_FILES";
        String refreshAuditName = "REFRESH_DEVICE_AUDIT_NOTIFICATIONS";
        String orientationChangedName = "SCREEN_ORIENTATION_CHANGED";
    }

    public static final EventKey<BlockedApplicationEvent> appBlockedEvent = EventFactory.stickyEvent(EventNames.appBlockedName, BlockedApplicationEvent.class);
    public static final EventKey<NoData> sendingFilesEvent = EventFactory.stickyNoDataEvent(EventNames.sendingFilesName);
    public static final EventKey<NoData> refreshAuditEvent = EventFactory.stickyNoDataEvent(EventNames.refreshAuditName);
    public static final DefaultKey<Integer> orientationChangedEvent = EventFactory.valueEvent(EventNames.orientationChangedName, Integer.class);
    public static final EventKey<NoData> PAGE_CLOSED = EventFactory.stickyNoDataEvent("PAGE_CLOSED");
    public static final EventKey<Integer> DOWNLOAD_PROGRESS = Settings2.INTEGER_SETTING;

    /**
     * Codes under the names that their senders use. Each field is the code it names.
     */
    public static final RequestEventKey<Severity, NoData> PAGE_STATUS_CHANGED = Settings2.SEVERITY_REQUEST;
}
