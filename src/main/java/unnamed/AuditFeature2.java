package unnamed;

/**
 * Common interface for any device audit feature
 */
public interface AuditFeature2<T extends Enum> {

	void setActive(boolean enabled);

	boolean isActive();

	Restriction getAuditStatus();

	/**
	 * May return null, and then the page shows no detail line.
	 */
	String getStatusText(Restriction status);

	String getSummaryText();

	/**
	 * Used as the page title in place of the menu header while the status is restricted.
	 */
	int getDetailHeaderResId();

	boolean isAvailable();

	/**
	 * Perform action to resolve problem
	 */
	void performAction();

	Severity getItemStatus();

	T getFeatureType();

	int getMenuItemResId();

	int getMenuHeaderResId();

	int getResolveButtonTextResId();

	int getRecommendationResId();

	/**
	 * Resource id to use as icon for this feature
	 */
	int getIconResId();

	int getWarningIconResId();

	int getDisabledStatusResId();

	int getRecommendationActionResId();
}
