package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

/**
 * Antispam options keys
 * 
 * @see PrefKeys
 */
@SettingsCategoryIdentifier(SettingsCategories.ANTISPAM)
public class AntispamSettings extends PrefKeys {
    /** Antispam active state */
    public static final SettingKey<Boolean> antispamActive = newNamedKey("ANTISPAM_ACTIVE",
            Boolean.class, Boolean.FALSE);
    /** User's rule list */
    public static final SettingKey<BlockRule> ruleList = newKey("ANTISPAM_RULE_LIST",
            BlockRule.class, null);
    /** Admin's rule list */
    public static final SettingKey<BlockRule> adminRuleList = newNamedKey("ANTISPAM_ADMIN_RULE_LIST",
            BlockRule.class, null);
    /**
     * Milliseconds from System.currentTimeMillis. AntispamUiCore writes 0 on start.
     */
    public static final SettingKey<Long> logLastDisplayDate = newKey("ANTISPAM_LOG_LAST_DISPLAY_DATE", Long.class, Long.valueOf(0));
    /**
     * Raised by one for each logged block and set to 0 when blocked items are viewed or the
     * counter is reset.
     */
    public static final SettingKey<Integer> logNewItemsCount = newKey("ANTISPAM_LOG_NEW_ITEMS_COUNT", Integer.class, Integer.valueOf(0));
    /**
     * Milliseconds, written only by resetLogCounter.
     */
    public static final SettingKey<Long> logLastModificationTime = newKey("ANTISPAM_LOG_LAST_MODIFICATION_TIME", Long.class, Long.valueOf(0));

    /**
     * The contact groups of the device accounts, as last read from the contacts.
     */
    public static final SettingKey<AccountGroup> accountGroupsKey = newKey("ANTISPAM_ACCOUNT_GROUPS", AccountGroup.class, null);
}
