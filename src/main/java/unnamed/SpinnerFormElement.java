/*
 * Form field that lets the user pick one item of type T from a list model; the selected item's
 * toString text is its saved value and is matched back on restore.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.TextView;

/**
 * Wrapper class for a spinner element.
 */
public class SpinnerFormElement<T> extends FormElement implements SelectableListFragment.SelectionListener<T> {

	private TextButtonItem<T> spinnerModel;
	private TextView selectedLabel;
	private View spinnerView;
	public SpinnerFormElement(int layoutId, int labelResId, final ArgumentKey saveStateKey) {
		super(layoutId, labelResId, saveStateKey);
	}

	@Override
	public void attachView(View parent) {
		super.attachView(parent);
		spinnerView = parent.findViewById(getViewId());
		// Hidden until setState makes it visible; each attach builds a new model, so items held by
		// an earlier model are not carried over.
		spinnerView.setVisibility(View.GONE);
		spinnerModel = new TextButtonItem<>();
		spinnerModel.attachView(spinnerView.findViewById(R.id.spinner_button));
		// This element is registered as the model's listener, and its onSelected does nothing, so
		// picking an item changes no other state here.
		spinnerModel.setOnDismissListener(this);
		spinnerModel.setTitle(R.string.selection_title);
		selectedLabel = (TextView) spinnerView.findViewById(R.id.spinner_label);
		RtlMirror.mirrorView(parent);
	}

	@Override
	public void setState(boolean isVisible, boolean isRequired, String validationRegex) {
		super.setState(isVisible, isRequired, validationRegex);
		spinnerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		// The label carries the optional-field format when the field is not required.
		selectedLabel.setText(getLabel(isRequired));
	}

	@Override
	public String getValue() {
		// Requires a selected item, since toString is called on it.
		return spinnerModel.getSelectedItem().toString();
	}

	public T getSelected() {
		return spinnerModel.getSelectedItem();
	}

	@Override
	public void setValue(String value) {
		// Picks the first item whose toString equals value; with no match the selection stays as
		// it was. With items "Austria" and "Belgium", the value "Belgium" selects the second one.
		for (T item : spinnerModel.getItems()) {
			if (item.toString().equals(value)) {
				spinnerModel.setSelectedItem(item);
				break;
			}
		}
	}

	@Override
	public void onSelected(int id, T item) {
        // intentionally left empty
	}

	public TextButtonItem<T> getModel() {
		return spinnerModel;
	}
}
