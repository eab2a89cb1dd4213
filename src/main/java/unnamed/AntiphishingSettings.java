package unnamed;

import com.quanorix.commoncore.core.settings.SettingsCategories;
import com.quanorix.commoncore.core.settings.SettingsCategoryIdentifier;

/**
 * Settings for the antiphishing category. Record-valued keys default to null and are read as lists
 * through SettingsStore.getList. blockUnsupportedBrowsers needs ADMIN access and defaults to
 * false. antiphishingActive defaults to true.
 */
@SettingsCategoryIdentifier(SettingsCategories.ANTIPHISHING)
public class AntiphishingSettings extends PrefKeys {
    /**
     * Povolenie modulu.
     */
    public static final SettingKey<Boolean> antiphishingActive =
            createFlaggedSetting("ANTIPHISHING_ACTIVE", Boolean.class, true);

    /**
     * Počty navštívených stránok v jednotlivých prehliadačoch.
     */
    public static final SettingKey<PackageRecord> browsersPageCounts =
            createSetting("ANTIPHISHING_BROWSERS_PAGE_COUNTS", PackageRecord.class, null);

    /**
     * Posledný zalogovaný záznam histórie.
     */
    public static final SettingKey<Long> lastHistoryLog = createSetting("ANTIPHISHING_LOG_LAST_HISTORY", Long.class, 0L);

    /**
     * Počet nových položiek.
     */
    public static final SettingKey<Integer> newItemsCount = createSetting("ANTIPHISHING_NEW_ITEMS_COUNT", Integer.class, 0);

    /**
     * Blokovanie nepodporovaných prehliadačov.
     */
    public static final SettingKey<Boolean> blockUnsupportedBrowsers =
            createFlaggedSetting("ANTIPHISHING_BLOCK_UNSUPPORTED_BROWSERS", Boolean.class, false, AccessRight.ADMIN);

    /**
     * Zoznam nedávnych návštev v nechránených prehliadačoch.
     */
    public static final SettingKey<PackageTimeRecord> unprotectedBrowserVisit =
            createSetting("ANTIPHISHING_UNPROTECTED_BROWSER_VISIT", PackageTimeRecord.class, null);

    /**
     * Zoznam nedávnych návštev v chránených prehliadačoch kde zobrazujeme toast.
     */
    public static final SettingKey<PackageTimestamp> supportedBrowsersToastHistory =
            createSetting("ANTIPHISHING_SUPPORTED_BROWSERS_TOAST_HISTORY_LIST", PackageTimestamp.class, null);

    /**
     * Stored by the accessibility prompt handlers of AntiphishingManager, which keep the negated
     * "ignored" flag here: true (the default) while the missing accessibility is still reported.
     */
    public static final SettingKey<Boolean> accessibilityIgnored =
            createSetting("ANTIPHISHING_ACCESSIBILITY_IGNORED", Boolean.class, true);

    /**
     * The same setting, watched by the status controller.
     */
    public static final SettingKey<Boolean> accessibilityWarningSetting = accessibilityIgnored;

    /**
     * Extended URL checks: the web filter is also asked about less certain threats.
     */
    public static final SettingKey<Boolean> warningEnabled =
            createSetting("ANTIPHISHING_WARNING_ENABLED", Boolean.class, false);
}
