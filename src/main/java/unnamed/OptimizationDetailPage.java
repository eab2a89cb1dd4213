/*
 * Detail page for one optimization item that adds an ignore-issue checkbox. Binding shows the
 * checkbox only when the item's status is restricted, checks it when the item is inactive, and
 * removes the resolve button when there is no issue. Clicking the checkbox flips the item's active
 * flag and rebinds.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("OptimizationDetail")
public class OptimizationDetailPage extends AbstractAuditFeaturePage<OptimizationFeature> {

    public OptimizationDetailPage() {
	super(null, R.layout.antitheft_optimizations_audit_detail, OptimizationAuditRegistry.getInstance());
    }

    @NonNull
    @Override
    protected AuditFeatureView createItemView(int layoutId) {
	return new OptimizationDetailView(layoutId);
    }

    private OptimizationDetailView onResolveClicked() {
	return (OptimizationDetailView) getController();
    }

    @Override
    public void checkAutoRefresh() {
	CommandBus.fire(AntiTheftSettingKeys.emptyKey);
	super.checkAutoRefresh();
    }

    @Override
    public void onItemClick(int menuId) {
	if (menuId == R.id.ignore_issue) {
	    // The checkbox shows ignored as the inverse of active, so a checked box deactivates the
	    // item and an unchecked box activates it.
	    boolean isChecked = !onResolveClicked().isIgnored();
	    consumeRestoreFlag().setActive(isChecked);
	    refreshFeature();
	}

	super.onItemClick(menuId);
    }

    @Override
    protected void bindFeature(AuditFeature2 entry) {
	super.bindFeature(entry);

	Restriction status = entry.getAuditStatus();
	boolean hasIssue = status != null && status.isRestricted();

	onResolveClicked().setIgnored(!entry.isActive());
	onResolveClicked().setIgnoreVisible(hasIssue);

	if (!hasIssue) {
	    onResolveClicked().setResolveButton(null);
	}
    }

    @Override
    public AccessRight getActionKind() {
	return AccessRight.USER;
    }
}
