package unnamed;

import java.util.List;

/**
 * The application events the antiphishing pages and status follow, under the names those pages
 * use. Each field is the key that the core publishes, so a handler declared here receives the
 * same event.
 */
public class AppCommands {

	/**
	 * State of the accessibility service, published by CoreAccessibilityService.
	 */
	public static final DefaultKey<Boolean> accessibilityServiceEnabled = ExtendedEventTypes.booleanDefaultEvent;

	/**
	 * The browsers found by the antiphishing manager.
	 */
	public static final DefaultKey<List> browsers = SessionKeys.LIST_SETTING;

	public static final EventKey<NoData> started = ExtendedEventTypes.emptyEvent2;

	public static final DefaultKey<LicenseCategory> licenseCategory = ExtendedEventTypes.licenseCategoryEvent;

	public static final EventKey<NoData> antiphishingReset = SessionKeys.OBJECT_SETTING;
}
