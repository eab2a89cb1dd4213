/*
 * Form field wrapping one text row and checking its value against the required flag and an
 * optional regex.
 */
package unnamed;

import android.view.View;

import java.util.regex.Pattern;

/**
 * Wrapper class for a text input element. Exposes basic validation using regex.
 */
public class TextFormElement extends FormElement {

	private EditTextRow textField;
	private final SimpleTextWatcher textWatcher;

    public TextFormElement(final SimpleTextWatcher listener, int layoutId, int labelResId, final ArgumentKey saveStateKey) {
		super(layoutId, labelResId, saveStateKey);
		// The watcher is handed to the text row in attachView; in RegistrationForm it revalidates
		// the whole form on every text change.
		textWatcher = listener;
	}

	@Override
	public void attachView(View parent) {
		super.attachView(parent);
		textField = new EditTextRow(textWatcher, parent.findViewById(getViewId()), false);
		RtlMirror.mirrorView(parent);
	}
	@Override
	public void setState(boolean isVisible, boolean isRequired, String validationRegex) {
		super.setState(isVisible, isRequired, validationRegex);
		textField.setVisible(isVisible);
		textField.setLabel(getLabel(isRequired));
	}

	@Override
	public String getValue() {
		return textField.getText();
	}

	@Override
	public void setValue(String value) {
		textField.setText(value);
	}

	@Override
	public boolean isValid() {
		boolean result = true;
		// A required field fails when its value is blank.
		if (isRequired() && StringUtils.isBlank(getValue())) {
			result = false;
		} else {
			// Pattern.matches needs the whole value to match: with regex [0-9]{5}, "12345" passes
			// and "1234a" fails, and an optional empty field also fails because "" does not match.
			if (!StringUtils.isBlank(getValidationRegex()) &&
					Pattern.matches(getValidationRegex(), getValue()) == false) {
				result = false;

			}
		}
		return result;
	}
}
