/*
 * Base for device audit features keyed by AuditFeature. It adds detail-header, notification and
 * enabled-status text ids. It answers active state, availability and audit status by executing
 * DEVICE_AUDIT commands on the command bus, with the feature as the argument. A null command
 * result counts as false for active and available. Status text defaults to null and performAction
 * to nothing, and subclasses override both.
 */
package unnamed;

import com.quanorix.ems.R;

/**
 * Common base implementation for device audit feature
 */
public abstract class DeviceAuditFeature extends AbstractAuditFeature<AuditFeature> {

	private final int detailHeaderResId;
	private final int notificationTickerResId;
	private final int notificationHeaderResId;
	private final int notificationDetailResId;
	private final int enabledStatusResId;

	protected DeviceAuditFeature(AuditFeature feature, int menuItemResId, int menuHeaderResId, int detailHeaderResId, int recommendationResId, int recommendationActionResId, int resolveButtonTextResId, int notificationTickerResId, int notificationHeaderResId, int notificationDetailResId, int enabledStatusId) {
		// The shorter form uses R.string.audit_feature_disabled as the off-state text.
		this(feature, menuItemResId, menuHeaderResId, detailHeaderResId, recommendationResId, recommendationActionResId, resolveButtonTextResId, notificationTickerResId, notificationHeaderResId, notificationDetailResId, enabledStatusId, R.string.audit_feature_disabled);
	}

	protected DeviceAuditFeature(AuditFeature feature, int menuItemResId, int menuHeaderResId, int detailHeaderResId, int recommendationResId, int recommendationActionResId, int resolveButtonTextResId, int notificationTickerResId, int notificationHeaderResId, int notificationDetailResId, int enabledStatusId, int disabledStatusId) {
		// Passes 0 for both icon ids, so every device audit feature reports 0 from getIconResId
		// and getWarningIconResId.
		super(feature, menuItemResId, menuHeaderResId, recommendationResId, recommendationActionResId, resolveButtonTextResId, 0, 0, disabledStatusId);
		this.detailHeaderResId = detailHeaderResId;
		this.notificationTickerResId = notificationTickerResId;
		this.notificationHeaderResId = notificationHeaderResId;
		this.notificationDetailResId = notificationDetailResId;
		this.enabledStatusResId = enabledStatusId;

	}

	@Override
	public int getDetailHeaderResId() {
		return detailHeaderResId;
	}

	public int getNotificationTickerResId() {
		return notificationTickerResId;
	}

	public int getNotificationHeaderResId() {
		return notificationHeaderResId;
	}

	public int getNotificationDetailResId() {
		return notificationDetailResId;
	}

	public String getStatusText(Restriction status) {
		// Null makes the detail page skip its detail text; MemoryFeature overrides this.
		return null;
	}

	@Override
	public boolean isActive() {
		Boolean result = CommandBus.execute(ProductModule.DEVICE_AUDIT, FeatureSettings.ENABLED_KEY, feature).getResult();
		return result != null ? result.booleanValue() : false;
	}

	@Override
	public void setActive(boolean enabled) {
		// The key carries the choice: true sends FIRST_VALUE_KEY and false sends SECOND_VALUE_KEY.
		CommandBus.execute(ProductModule.DEVICE_AUDIT, enabled ? FeatureSettings.FIRST_VALUE_KEY : FeatureSettings.SECOND_VALUE_KEY, feature);
	}

	@Override
	public boolean isAvailable() {
		// Replaces the base class's constant true; subclasses that add flags combine their checks
		// with this result.
		Boolean result = CommandBus.execute(ProductModule.DEVICE_AUDIT, FeatureSettings.FLAG_KEY, feature).getResult();
		return result != null ? result.booleanValue() : false;
	}

	@Override
	public Restriction getAuditStatus() {
		return CommandBus.execute(ProductModule.DEVICE_AUDIT, FeatureSettings.STATE_KEY, feature).getResult();
	}

	@Override
	public void performAction() {

	}

	@Override
	public String getSummaryText() {
		// The summary is the enabled-status text whatever the current state.
		return ResourceText.getString(enabledStatusResId);
	}

	@Override
	public Severity getItemStatus() {
		// Expects getAuditStatus to return a non-null status. A restricted status yields
		// ATTENTION_REQUIRED and anything else NORMAL.
		return getAuditStatus().isRestricted() ? Severity.ATTENTION_REQUIRED : Severity.NORMAL;
	}
}
