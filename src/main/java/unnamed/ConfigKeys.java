package unnamed;

import java.util.List;

public class ConfigKeys extends Settings2 {
    public interface ConfigKeyNames extends Settings2.SettingKeys {
        String KEY_A2 = "${875}";
        String KEY_B2 = "${876}";
        String KEY_C2 = "${877}";
        String KEY_D2 = "${878}";

    }

    /**
     * Value events for product status and severity.
     */
    public static final DefaultKey<ProductStatus> PREFERENCE_A = EventFactory.valueEvent(ConfigKeyNames.KEY_A2, ProductStatus.class);

    public static final DefaultKey<Severity> PREFERENCE_B = EventFactory.valueEvent(ConfigKeyNames.KEY_B2, Severity.class);

	/**
     * Setting for a URL and the category determined for it.
     */
    public static final EventKey<UrlCategorization> PREFERENCE_C = EventFactory.stickyEvent(ConfigKeyNames.KEY_C2, UrlCategorization.class);

    /**
     * Sticky event with a raw List type, so the element type is not checked.
     */
    public static final EventKey<List> PREFERENCE_D = EventFactory.stickyEvent(ConfigKeyNames.KEY_D2, List.class);

    /**
     * The antiphishing status and the loaded browser history under the names their users give.
     */
    public static final DefaultKey<ProductStatus> ANTIPHISHING_STATUS = PREFERENCE_A;
    public static final EventKey<List> BROWSER_HISTORY_LOADED = PREFERENCE_D;
}
