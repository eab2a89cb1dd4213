/*
 * Holds the fixed enum key and resource ids that describe one audit feature and hands them out
 * through the AuditFeature2 getters. State, status text and actions are left to subclasses. Every
 * value is set once in the constructor, and isAvailable defaults to true for subclasses to replace
 * or narrow.
 */
package unnamed;

/**
 * Common base implementation for device audit features
 */
public abstract class AbstractAuditFeature<T extends Enum> implements AuditFeature2<T> {
	protected final int warningIconResId;
	protected final int recommendationResId;
	protected final int recommendationActionResId;
	protected final int menuHeaderResId;
	protected final T feature;
	protected final int menuItemResId;
	protected final int resolveButtonTextResId;
	protected final int iconResId;
	protected final int disabledStatusResId;

	/**
	 * Parameter order differs from field order: iconId and warningIconId come seventh and eighth.
	 * A subclass passing 0 for both, as DeviceAuditFeature does, therefore leaves both icon ids at
	 * 0.
	 */
	public AbstractAuditFeature(T feature, int menuItemResId, int menuHeaderResId, int recommendationResId, int recommendationActionResId, int resolveButtonTextResId, int iconId, int warningIconId, int disabledStatusId) {
		warningIconResId = warningIconId;
		this.recommendationResId = recommendationResId;
		this.recommendationActionResId = recommendationActionResId;
		this.menuHeaderResId = menuHeaderResId;
		this.feature = feature;
		this.menuItemResId = menuItemResId;
		this.resolveButtonTextResId = resolveButtonTextResId;
		iconResId = iconId;
		disabledStatusResId = disabledStatusId;
	}

	@Override
	public T getFeatureType() {
		return feature;
	}

	@Override
	public int getMenuItemResId() {
		return menuItemResId;
	}

	@Override
	public int getMenuHeaderResId() {
		return menuHeaderResId;
	}

	@Override
	public int getResolveButtonTextResId() {
		return resolveButtonTextResId;
	}

	@Override
	public int getRecommendationResId() {
		return recommendationResId;
	}

	/**
	 * Baseline availability only; subclasses may replace it or combine it with their own checks.
	 */
	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public int getIconResId() {
		return iconResId;
	}

	@Override
	public int getWarningIconResId() {
		return warningIconResId;
	}

	@Override
	public int getDisabledStatusResId() {
		return disabledStatusResId;
	}

	@Override
	public int getRecommendationActionResId() {
		return recommendationActionResId;
	}
}
