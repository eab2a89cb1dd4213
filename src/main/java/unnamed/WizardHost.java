package unnamed;

/**
 * WizardHost interface is shared interface which host objects must implement and which is used by it's pages to communicate
 * with host.
 */
public interface WizardHost {
    void handleEvent(EventInfo event);

    DataStore getDataStore();

    EventInfo getPendingEvent();

    /**
     * OtherSecurityAppsPage calls this when no apps are detected.
     */
    /**
     * Goes on from the current step, as onShow does.
     */
    default void advance() {
        onShow();
    }

    default EventInfo getLastEvent() {
        return getPendingEvent();
    }

    void onShow();
}
