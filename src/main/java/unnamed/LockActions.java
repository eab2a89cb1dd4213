package unnamed;

import java.util.List;

/**
 * The keys of {@link Settings2} (handlers name them with declaredIn = LockActions.class), plus the
 * lock screen and main screen events posted under these names.
 */
public class LockActions extends Settings2 {
    public interface ActionNames extends Settings2.SettingKeys {
    }

    public interface KeyNames extends Settings2.SettingKeys {
    }

    public static final EventKey<NoData> TASK_REMOVED = NO_DATA_EVENT_5;
    /** Handled by ExternalIntentHandler with the "GUI visited" flag. */
    public static final DefaultKey<Boolean> MAIN_SCREEN_VISITED = BOOLEAN_SETTING_1;
    public static final EventKey<NoData> PHONE_MENU_SHOWN = NO_DATA_EVENT_2;
    /** The installed security products, shown by OtherSecurityAppsPage. */
    public static final EventKey<List> PRODUCTS_LOADED = LIST_EVENT;
    public static final EventKey<Boolean> UPDATE_LOCK_SCREEN = BOOLEAN_EVENT_4;
    public static final EventKey<NoData> LOCK_RELEASED = NO_DATA_EVENT_3;
    /** Finishes the lock support activity. */
    public static final EventKey<NoData> REMOVE_LOCK_SCREEN = NO_DATA_EVENT_10;
    public static final EventKey<Boolean> PREMIUM_PROMO_EVENT = BOOLEAN_SETTING_2;
    /** The security issues shown in the notification centre: their report and overall status. */
    public static final DefaultKey<StatusReport> securityIssuesReport = STATUS_REPORT;
    public static final DefaultKey<ProductStatus> securityIssuesStatus = PRODUCT_STATUS;
    public static final EventKey<Boolean> FLAG_STATUS_CHANGED = BOOLEAN_EVENT_1;
}
