/*
 * Form field backed by a checkbox row whose value is kept and restored as the string "1" or "0".
 */
package unnamed;

import android.view.View;

public class CheckboxFormElement extends FormElement {

	private View checkboxView;
	private CheckBoxRowFragment checkbox;

	public CheckboxFormElement(int layoutId, int labelResId, ArgumentKey saveStateKey) {
		super(layoutId, labelResId, saveStateKey);
	}

	@Override
	public void attachView(View parent) {
		super.attachView(parent);
		checkboxView = parent.findViewById(getViewId());
		// Hidden until setState makes it visible; attachView must run before any other method,
		// since it creates the checkbox row the others use.
		checkboxView.setVisibility(View.GONE);
		checkbox = new CheckBoxRowFragment();
		checkbox.bindViews(checkboxView);
		checkbox.setLabel(getLabelResId());
		RtlMirror.mirrorView(parent);
	}

	@Override
	public boolean isValid() {
		// Always valid, so even a required checkbox never blocks form validation.
		return true;
	}

	@Override
	public void setState(boolean isVisible, boolean isRequired, String validationRegex) {
		super.setState(isVisible, isRequired, validationRegex);
		checkboxView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public String getValue() {
		return checkbox.isChecked() ? "1" : "0";
	}

	@Override
	public void setValue(String value) {
		// Any value other than "1" leaves the box unchecked; value must not be null, since equals
		// is called on it.
		checkbox.setChecked(value.equals("1"));
	}

	public boolean isChecked() {
		return checkbox.isChecked();
	}
}
