package unnamed;

public class ServerSettings extends ExtendedEventTypes {

    /**
     * Falls back to false when nothing is stored; DISABLED_FLAG_KEY is defined without a default.
     */
    public final static DefaultKey<Boolean> DEFAULT_ENABLED_KEY = valueWithDefault(ServerKeys.DEFAULT_ENABLED_KEY, Boolean.class, false);
    public final static DefaultKey<Boolean> DISABLED_FLAG_KEY = value(ServerKeys.DISABLED_FLAG_KEY, Boolean.class);
    /**
     * ServiceStateListener posts this event on every service state change.
     */
    public final static EventKey<NoData> URL_KEY = event(ServerKeys.URL_KEY, NoData.class);
    public final static EventKey<NoData> OPTIONS_KEY = event(ServerKeys.OPTIONS_KEY, NoData.class);
    public final static EventKey<NoData> LABEL_KEY = event(ServerKeys.LABEL_KEY, NoData.class);

    /**
     * The system settings that the device audit observes post these: data roaming (URL_KEY),
     * debugging (OPTIONS_KEY) and installs from unknown sources (LABEL_KEY).
     */
    public final static EventKey<NoData> DATA_ROAMING_CHANGED = URL_KEY;
    public final static EventKey<NoData> ADB_CHANGED = OPTIONS_KEY;
    public final static EventKey<NoData> NON_MARKET_APPS_CHANGED = LABEL_KEY;

    /**
     * Whether the device audit module is active; its notifications are shown only while it is.
     */
    public final static DefaultKey<Boolean> ACTIVE_KEY = DISABLED_FLAG_KEY;

    /**
     * The code that a parent module's active flag is bound to; DeviceAuditModule.onModuleToggled
     * handles it.
     */
    public final static RequestEventKey<Boolean, NoData> PARENT_ACTIVE_KEY = booleanRequestEvent2;

    public interface ServerKeys extends PreferenceKeyBase {
        String URL_KEY = "${946}";
        String OPTIONS_KEY = "${947}";
        String LABEL_KEY = "${948}";
        String DEFAULT_ENABLED_KEY = "${945}";
        String DISABLED_FLAG_KEY = "${949}";

    }
}
