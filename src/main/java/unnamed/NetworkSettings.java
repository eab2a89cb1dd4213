/*
 * Declares settings values and events whose key strings live in NetworkKeys: COUNT_KEY has no
 * default, RETRY_COUNT_KEY defaults to 0, and ENDPOINT_KEY and OPTIONS_KEY_2 are events without
 * data, built by different factories.
 */
package unnamed;

public class NetworkSettings extends Settings2 {

    public final static DefaultKey<Integer> COUNT_KEY = EventKeyFactory.value(NetworkKeys.COUNT_KEY, Integer.class);
    public final static DefaultKey<Integer> RETRY_COUNT_KEY = EventKeyFactory.valueWithDefault(NetworkKeys.RETRY_COUNT_KEY, Integer.class, 0);
    public final static EventKey<NoData> ENDPOINT_KEY = EventFactory.event(NetworkKeys.ENDPOINT_KEY, NoData.class);
    public final static EventKey<NoData> OPTIONS_KEY_2 = EventFactory.plainEvent(NetworkKeys.OPTIONS_KEY_2);

    /**
     * The request that refreshes the audit notifications (AuditNotificationsController).
     */
    public final static RequestEventKey<NoData, NoData> AUDIT_EVENTS = NO_DATA_REQUEST;

    public interface NetworkKeys extends SettingKeys {
        String COUNT_KEY = "${950}";
        String RETRY_COUNT_KEY = "${951}";
        /**
         * No key in this class is built from this string.
         */
        String UNUSED_KEY = "${952}";
        String ENDPOINT_KEY = "${953}";
        String OPTIONS_KEY_2 = "${954}";
    }

}
