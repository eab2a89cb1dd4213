/*
 * Shows the detail page for a single audit feature. The feature is restored from saved state by
 * name, looked up in an AuditFeatureSet, and bound into an AuditFeatureView, which receives the
 * title, status icon, detail, recommendation texts and resolve button. bindFeature uses the page
 * fragment's action bar, so it runs from attachPage, or from restoreState only once a fragment is
 * attached. Refreshes rebind while the feature still reports a restriction and navigate back once
 * it no longer does, and the resolve button hands off to the feature's performAction.
 */
package unnamed;

import com.quanorix.ems.R;
import android.support.annotation.NonNull;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;

/**
 * Generic audit feature page
 */
public abstract class AbstractAuditFeaturePage<T extends Enum> extends BasePage implements ClickReceiver {
	private final AuditFeatureSet<T> features;
	private final ProductModule moduleAddress;
	private final AuditFeatureView itemView;
	/**
	 * Set only by restoreState and null until then; while it is null, refreshFeature and
	 * onFeatureChanged do nothing.
	 */
	private AuditFeature2 currentFeature;
	private PageFragment pageFragment;

	/**
	 * The view is built through the overridable createItemView, so a subclass override runs before
	 * the subclass constructor body has set its own fields.
	 */
	public AbstractAuditFeaturePage(ProductModule moduleAddress, int layoutId, AuditFeatureSet<T> features) {
		this.moduleAddress = moduleAddress;
		itemView = createItemView(layoutId);
		this.features = features;
	}

	@NonNull
	protected AuditFeatureView createItemView(int layoutId) {
		return new AuditFeatureView(layoutId);
	}

	protected AuditFeature2 consumeRestoreFlag() {
		return currentFeature;
	}

	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);
		this.pageFragment = pageFrame;
		itemView.setClickListener(this);
		// Binds currentFeature straight away, so restoreState must have supplied a feature before
		// the page is attached.
		bindFeature(currentFeature);
	}

	@Override
	public void checkAutoRefresh() {
		super.checkAutoRefresh();
		refreshFeature();
	}

	@Override
	public BaseContentFragment getController() {
		return itemView;
	}

	@Override
	public BaseController getFragment() {
		return getController();
	}

	protected void bindFeature(AuditFeature2 feature) {
		setHeaderTitle(feature.getMenuHeaderResId());
		Severity itemStatus = feature.getItemStatus();
		pageFragment.getActionBar().setSeverity(itemStatus);
		// Severity picks the status icon: SECURITY_RISK and ATTENTION_REQUIRED each get their own
		// drawable, and any other value, including NORMAL, gets the normal one.
		if (itemStatus == Severity.SECURITY_RISK) {
			itemView.setStatusIcon(R.drawable.status_security_risk);
		} else if (itemStatus == Severity.ATTENTION_REQUIRED) {
			itemView.setStatusIcon(R.drawable.status_attention_required);
		} else {
			itemView.setStatusIcon(R.drawable.status_normal);
		}
		Restriction auditStatus = feature.getAuditStatus();
		// A null audit status counts as no issue. Only a restricted status switches the title to
		// the detail header and allows the resolve button and recommendation action. The
		// recommendation text shows whenever its resource id is non-zero.
		boolean isIssue = auditStatus != null && auditStatus.isRestricted();
		String s = isIssue ? ResourceText.getString(feature.getDetailHeaderResId()) : ResourceText.getString(feature.getMenuHeaderResId());
		itemView.setTitle(s);
		if (auditStatus != null) {
			String currentStatusText = getStatusText(feature, auditStatus);
			// Detail text is set only when the feature returns one; otherwise the detail view is
			// left as it was.
			if (currentStatusText != null) {
				itemView.setDetail(getStatusText(feature, auditStatus));
			}
		}
		String resolveButtonText = getResolveButtonText(feature);    // button text
		// The button starts hidden from bindViews and becomes visible only when the feature has
		// resolve text and an issue.
		if (resolveButtonText != null && isIssue) {
			itemView.setResolveButton(resolveButtonText);
		}
		String recommendationText = getRecommendationText(feature);
		if (recommendationText != null) {
			itemView.setRecommendation(recommendationText);
		}
		String recommendationActionText = getRecommendationActionText(feature);
		if (recommendationActionText != null && isIssue) {
			itemView.setRecommendationAction(recommendationActionText);
		}
	}

	@Override
	public void onItemClick(int senderId) {
		// Only the resolve button is handled here; every click is still passed on to the base
		// page.
		if (senderId == R.id.resolve_button) {
			onResolveClicked();
		}
		super.onItemClick(senderId);
	}

	/**
	 * Keeps the page open only while the feature is still restricted; once it is resolved or has
	 * no status, the page goes back instead of showing a cleared item.
	 */
	protected void refreshFeature() {
		if (currentFeature == null) {
			return;
		}
		Restriction auditStatus = currentFeature.getAuditStatus();
		if (auditStatus != null && auditStatus.isRestricted()) {
			bindFeature(currentFeature);
		} else {
			goBack();
		}
	}

	private void onResolveClicked() {
		// Relies on currentFeature being set, which holds once the button has been bound through
		// attachPage.
		currentFeature.performAction();
	}

	private String getStatusText(AuditFeature2 item, Restriction status) {
		String result = null;
		if (status != null) {
			result = item.getStatusText(status);
		}
		return result;
	}

	private String getResolveButtonText(AuditFeature2 item) {
		// A resource id of 0 means the feature has no such text and yields null, which bindFeature
		// uses to skip that view. The next two helpers follow the same rule.
		String result = null;
		if (item.getResolveButtonTextResId() != 0) {
			result = ResourceText.getString(item.getResolveButtonTextResId());
		}
		return result;
	}

	private String getRecommendationText(AuditFeature2 item) {
		String result = null;
		if (item.getRecommendationResId() != 0) {
			result = ResourceText.getString(item.getRecommendationResId());
		}
		return result;
	}

	private String getRecommendationActionText(AuditFeature2 item) {
		String result = null;
		if (item.getRecommendationActionResId() != 0) {
			result = ResourceText.getString(item.getRecommendationActionResId());
		}
		return result;
	}

	@Handler(declaredIn = NetworkSettings.class, key = "${953}")
	public void onFeatureChanged() {
		// Rebinds only when both a feature and an attached fragment exist, because bindFeature
		// needs both.
		if (currentFeature != null && pageFragment != null) {
			bindFeature(currentFeature);
		}
	}

	@Override
	public void restoreState(StateReader<StateKey> stateToRestore) {
		// The saved string is the key's toString written by saveState or createArguments, and
		// parseFeature turns it back into a key. A key missing from the set leaves currentFeature
		// null.
		T feature = features.parseFeature(stateToRestore.getString(StateKey.AUDIT_FEATURE));
		currentFeature = features.getEntry(feature);
		if (currentFeature != null && pageFragment != null) {
			bindFeature(currentFeature);
		}
		super.restoreState(stateToRestore);
	}

	@Override
	public void saveState(StateWriter<StateKey> stateToSave) {
		if (currentFeature != null) {
			// Stores the enum's string form so that restoreState can find the same entry later.
			stateToSave.putString(StateKey.AUDIT_FEATURE, currentFeature.getFeatureType().toString());
		}
		super.saveState(stateToSave);
	}

	/**
	 * Builds the starting arguments for this page from a feature key. The key's toString must be a
	 * value the page's AuditFeatureSet.parseFeature accepts, such as a constant name for
	 * AuditFeatureRegistry.
	 */
	public static <T> StateWriter<StateKey> createArguments(T feature) {
		StateWriter params = new StateWriter();
		params.putString(StateKey.AUDIT_FEATURE, feature.toString());
		return params;
	}
}
