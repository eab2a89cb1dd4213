/*
 * One entry of the optimization audit, tied to a single OptimizationFeature. State, availability
 * and toggling are all requested over the command bus with the feature as argument, so this class
 * keeps no status of its own. It only turns the returned FeatureStatus into per-feature wording
 * and a severity, and it opens the matching system settings screen.
 */
package unnamed;

import com.quanorix.ems.R;

public class OptimizationAuditItem extends AbstractAuditFeature<OptimizationFeature> {

    public OptimizationAuditItem(OptimizationFeature feature, int menuItemResId, int menuName, int auditDescriptionResId, int resolveButtonTextResId, int iconId, int warningIconId) {
	// Passes 0 for two of the base-class resource ids that this constructor does not accept.
	super(feature, menuItemResId, menuName, auditDescriptionResId, 0, resolveButtonTextResId, iconId, warningIconId, 0);
    }

    @Override
    public boolean isActive() {
	// Boolean.TRUE.equals makes a null reply value count as inactive.
	return Boolean.TRUE.equals(CommandBus.request(AntiTheftSettingKeys.optimizationKey, feature).getValue());
    }

    @Override
    public void setActive(boolean active) {
	// Activation and deactivation use two separate bus keys and return nothing, so callers must
	// read the status again to see the effect.
	if (active) {
	    CommandBus.request(AntiTheftSettingKeys.optimizationReverseKey, feature);
	} else {
	    CommandBus.request(AntiTheftSettingKeys.optimizationReverseKey2, feature);
	}
    }

    @Override
    public Restriction getAuditStatus() {
	return (Restriction) CommandBus.request(AntiTheftSettingKeys.featureStatusKey, feature).getValue();
    }

    @Override
    public String getSummaryText() {
	return describeStatus(getAuditStatus());
    }

    public String describeStatus(Restriction status) {
	// A status that is not a FeatureStatus, including null, gives an empty string, and so does a
	// feature with no case below.
	String text = "";
	if (status instanceof FeatureStatus) {
	    boolean enabled = ((FeatureStatus) status).isTurnedOn();

	    switch (feature) {
	    case LOCATION_SERVICES:
		text = enabled ? ResourceText.getString(R.string.common_turned_on) : ResourceText.getString(R.string.common_turned_off);
		break;
	    case GPS_SATELLITES:
		text = enabled ? ResourceText.getString(R.string.common_used) : ResourceText.getString(R.string.common_not_used);
		break;
	    case SCREEN_LOCK:
		text = enabled ? ResourceText.getString(R.string.common_secured) : ResourceText.getString(R.string.common_not_secured);
		break;
	    case MOBILE_DATA:
		text = enabled ? ResourceText.getString(R.string.common_enabled) : ResourceText.getString(R.string.common_disabled);
		break;
	    case GOOGLE_PLAY_SERVICES:
		text = enabled ? ResourceText.getString(R.string.common_present) : ResourceText.getString(R.string.common_not_present);
		break;
	    }
	}

	return text;
    }

    @Override
    public String getStatusText(Restriction status) {
	return describeStatus(status);
    }

    @Override
    public int getDetailHeaderResId() {
	return getMenuHeaderResId();
    }

    @Override
    public boolean isAvailable() {
	return CommandBus.request(AntiTheftSettingKeys.optimizationKey2, feature).getValue();
    }

    @Override
    public void performAction() {
	switch (feature) {
	case LOCATION_SERVICES:
	case GPS_SATELLITES:
	    SettingsNavigator.openLocationSettings();
	    break;
	case SCREEN_LOCK:
	    SettingsNavigator.openSetPasswordSettings();
	    break;
	case MOBILE_DATA:
	    SettingsNavigator.openDataRoamingSettings();
	    break;
	case GOOGLE_PLAY_SERVICES:
	    PlayServicesHelper.promptUpdate();
	    break;
	}
    }

    @Override
    public Severity getItemStatus() {
	FeatureStatus status = (FeatureStatus) getAuditStatus();
	// A missing status counts as needing attention, and a restricted status is normal only when it
	// is marked ignored. For example, restricted and not ignored gives ATTENTION_REQUIRED.
	boolean normal = status != null && (!status.isRestricted() || status.isIgnored());
	return normal ? Severity.NORMAL : Severity.ATTENTION_REQUIRED;
    }

}
