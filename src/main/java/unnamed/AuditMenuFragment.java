/*
 * Menu fragment that, once its views are bound, builds one admin-restricted entry per audit
 * feature. It sets each entry's off-state label and hides features that are unavailable at that
 * moment.
 */
package unnamed;

import android.view.View;

/**
 * Menu for features audit page
 */
public class AuditMenuFragment extends AbstractMenuFragment {
	private final AuditFeatureSet features;


	public AuditMenuFragment(AuditFeatureSet features, int layoutId) {
		this.features = features;
		setContentLayoutId(layoutId);
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);
		// initialize menu
		for (AuditFeature2 entry : getFeatures().getEntries()) {
			// Each entry's menu item id must exist in the layout and resolve to an expandable
			// switch item.
			createAccessItem(view.findViewById(entry.getMenuItemResId()), entry.getMenuHeaderResId(), entry.getIconResId(), AccessRight.ADMIN);
			SwitchMenuItem menuItem = findExpandableItem(entry.getMenuItemResId());
			menuItem.setOffTextRes(entry.getDisabledStatusResId());
			// Availability is checked only at bind time; AbstractAuditMenuPage updates visibility
			// on later refreshes.
			if (!entry.isAvailable()) {
				view.findViewById(entry.getMenuItemResId()).setVisibility(View.GONE);
			}
		}
	}

	public AuditFeatureSet getFeatures() {
		return features;
	}
}
