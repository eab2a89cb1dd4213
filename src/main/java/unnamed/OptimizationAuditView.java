/*
 * Menu fragment over the optimization registry that sets up one clickable icon row per audit item
 * and hides the row of any item that reports itself unavailable.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public class OptimizationAuditView extends AuditMenuFragment {

    public OptimizationAuditView() {
	super(OptimizationAuditRegistry.getInstance(), R.layout.antitheft_optimizations_audit);
    }

    @Override
    public void bindViews(View root) {
	for (AuditFeature2 item : this.getFeatures().getEntries()) {
	    createIconItem(root.findViewById(item.getMenuItemResId()), item.getMenuHeaderResId(), item.getIconResId());
	    findToggleItem(item.getMenuItemResId()).setClickable(true);

	    // Availability is checked only once, at bind time.
	    if (!item.isAvailable()) {
		root.findViewById(item.getMenuItemResId()).setVisibility(View.GONE);
	    }
	}
    }
}
