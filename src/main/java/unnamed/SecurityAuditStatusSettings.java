/*
 * Security audit status keys: the overall ProductStatus, which has no default, and its display
 * severity, which defaults to NORMAL. SecurityAuditStatusUpdater writes both, and
 * SecurityAuditScreen registers the detail as its status setting.
 */
package unnamed;

public class SecurityAuditStatusSettings extends Settings2 {

    public static final DefaultKey<ProductStatus> securityAuditStatus = EventFactory.valueEvent(Keys.STATUS_KEY, ProductStatus.class);

    public static final DefaultKey<Severity> securityAuditStatusDetail = EventFactory.valueEventWithDefault(Keys.STATUS_DETAIL_KEY, Severity.class, Severity.NORMAL);

    /**
     * The request that computes the status again (SecurityAuditStatusUpdater.updateStatus).
     */
    public static final RequestEventKey<NoData, NoData> statusRequestEvent = NO_DATA_REQUEST;

    public interface Keys extends Settings2.SettingKeys {
        String STATUS_KEY = "${1191}";
        String STATUS_DETAIL_KEY = "${1192}";
    }

}
