/*
 * Audit detail view with an extra ignore-issue checkbox whose clicks go to this view's click
 * handler; the page reads and sets the checkbox state through these accessors.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.quanorix.ems.R;

public class OptimizationDetailView extends AuditFeatureView {

    private CheckBox ignoreCheckBox;

    public OptimizationDetailView(int layoutId) {
	super(layoutId);
    }

    @Override
    public void bindViews(View root) {
	super.bindViews(root);
	ignoreCheckBox = (CheckBox) root.findViewById(R.id.ignore_issue);
	ignoreCheckBox.setOnClickListener(this);
    }

    public void setIgnored(boolean ignored) {
	ignoreCheckBox.setChecked(ignored);
    }

    public boolean isIgnored() {
	return ignoreCheckBox.isChecked();
    }

    public void setIgnoreVisible(boolean visible) {
	// Uses GONE rather than INVISIBLE, so a hidden checkbox takes no layout space.
	ignoreCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
