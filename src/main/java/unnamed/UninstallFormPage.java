/*
 * Form for the uninstall questionnaire. It holds a reason list rendered through DataListView, with
 * this class as row binder, a free-text comment field and a trial-offer link whose clicks go to
 * this fragment's listener. The page controller fills the reasons, toggles the offer, and reads
 * the reason and comment on submit.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorix.ems.R;

import java.util.List;

public class UninstallFormPage extends BaseContentFragment
	implements ListAdapterKit.ItemListCallback<ActivationReason> {

	private ListAdapterKit<ActivationReason> reasonList;
	private EditText commentField;
	private TextView trialOfferView;

	public UninstallFormPage() {
		setContentLayoutId(R.layout.uninstall_form_page);
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);

		trialOfferView = (TextView) view.findViewById(R.id.trial_offer);
		trialOfferView.setText(ResourceText.getText(R.string.license_try_premium_features_for_free));
		trialOfferView.setOnClickListener(this);

		// The form is its own item callback, so bindEntity below renders each row.
		reasonList = new DataListView<>(R.layout.uninstall_form_list_item, this);
		reasonList.bindViews(view.findViewById(R.id.reason_list));

		commentField = (EditText) view.findViewById(R.id.comment);

		// Mirroring is applied to the whole form here and again to each row in bindEntity, because
		// rows are bound after this call.
		RtlMirror.mirrorView(view);
	}

	@Override
	public void bindEntity(ActivationReason item, View view, ListAdapterKit.SwipeDirection direction) {
		TextView header = (TextView) view.findViewById(R.id.reason);
		header.setText(item.getTextResId());

		RtlMirror.mirrorView(view);
	}

	public void setReasons(List<ActivationReason> items) {
		reasonList.setItems(items);
	}

	/**
	 * Returns the selected reason, or null when none is selected.
	 */
	public ActivationReason getSelectedReason() {
		// The result is the item at index 0 of the list, or null when the list is empty.
		ActivationReason reason = null;

		if (reasonList.size() > 0) {
			reason = reasonList.getItemsList().get(0);
		}

		return reason;
	}

	public String getComment() {
		return commentField.getText().toString();
	}

	public void hideTrialOffer() {
		trialOfferView.setVisibility(View.GONE);
	}

	public void showTrialOffer() {
		trialOfferView.setVisibility(View.VISIBLE);
	}

}
