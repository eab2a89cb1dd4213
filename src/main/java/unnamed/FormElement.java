/*
 * Base for one form field: keeps the view id, label resource, required flag, validation regex and
 * an optional key under which saveState and restoreState keep the field's string value, while
 * subclasses supply the view, the value and the validity check.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;

public abstract class FormElement {

    private final int labelResId;
    private final int viewId;
    /**
     * True until setState sets it from the received attribute rule.
     */
    private boolean required = true;
    private String validationRegex;
    private final ArgumentKey saveStateKey;

	public FormElement(int layoutId, int labelResId, final ArgumentKey saveStateKey) {
		// The layoutId argument is stored as the view id that subclasses look up in attachView.
		this.viewId = layoutId;
		this.labelResId = labelResId;
        this.saveStateKey = saveStateKey;
	}

	public void attachView(View parent) {
		parent.findViewById(getViewId());
	}

	/**
	 * isVisible is not used here; each subclass applies it to its own view.
	 */
	public void setState(boolean isVisible, boolean isRequired, String validationRegex) {
        this.required = isRequired;
		this.validationRegex = validationRegex;
		isValid();
	}

	public String getValidationRegex() {
		return validationRegex;
	}

	public boolean isRequired() {
		return required;
	}

	public int getViewId() {
		return viewId;
	}

	public int getLabelResId() {
		return labelResId;
	}

	/**
	 * For a non-required field the label text is wrapped in the optional-field format string.
	 */
	public String getLabel(boolean required) {
		String label = ResourceText.getString(getLabelResId());
		if (!required) {
			label = ResourceText.getFormattedString(R.string.optional_field_format, label);
		}
		return label;
	}

	public boolean isValid() {
		return true;
	}

	public abstract void setValue(String value);
	public abstract String getValue();

	public void saveState(StateWriter<ArgumentKey> stateToSave) {
        // An element built with a null key neither saves nor restores its value.
        if (saveStateKey != null) {
            stateToSave.putString(saveStateKey, getValue());
        }
	}

	public void restoreState(StateReader<ArgumentKey> stateToRestore) {
        if (saveStateKey != null) {
            setValue(stateToRestore.getString(saveStateKey));
        }
	}
}
