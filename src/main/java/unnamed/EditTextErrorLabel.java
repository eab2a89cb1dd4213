/*
 * Marks an EditText valid or invalid by swapping its background and showing or hiding a separate
 * TextView label with the message. The watch methods validate when the field loses focus and when
 * its text changes. They replace the field's focus listener, so a second watch call on the same
 * field leaves only the last focus check, while both text watchers stay attached.
 */
package unnamed;

import com.quanorix.ems.R;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/** Utility class to indicate field status by showing a separate TextView label */
public class EditTextErrorLabel {

    public static void showErrorLabel(EditText target, TextView errorLabel, String errorText) {
        ViewUtils2.setBackgroundResourceKeepPadding(target, R.drawable.labeledFieldError);
        errorLabel.setVisibility(View.VISIBLE);
        errorLabel.setText(errorText);
    }

    public static void hideErrorLabel(EditText target, TextView errorLabel) {
        ViewUtils2.setBackgroundResourceKeepPadding(target, R.drawable.labeledFieldNormal);
        // INVISIBLE rather than GONE keeps the label's space, so the surrounding layout does not
        // shift when errors come and go.
        errorLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses R.string.fieldRequired and only installs the watchers; nothing is shown until the field
     * loses focus or its text changes.
     */
    public static void showRequiredError(EditText target, TextView errorLabel) {
        watchRequiredLabel(target, errorLabel, R.string.fieldRequired);
    }

    public static void watchRequiredLabel(final EditText target, final TextView errorLabel, final int errorMessage) {
        target.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateRequiredLabel(target, errorLabel, errorMessage);
                }
            }
        });

        target.addTextChangedListener(new ContentChangeWatcher(target) {
            @Override
            public void onContentChanged(EditText control, String previousContent) {
                String currentText = control.getText().toString();
                // ContentChangeWatcher posts its callback, so several queued callbacks can see the
                // same final text: typing a then b quickly gives one callback with previous empty
                // and current ab, which validates, and one with previous ab, which is skipped.
                if (!previousContent.equals(currentText)) {
                    validateRequiredLabel(target, errorLabel, errorMessage);
                }
            }
        });
    }

    private static void validateRequiredLabel(EditText target, TextView errorLabel, int errorMessageId) {
        if (StringUtils.isBlank(target.getText().toString())) {
            showErrorLabel(target, errorLabel, ResourceText.getString(errorMessageId));
        } else {
            hideErrorLabel(target, errorLabel);
        }
    }

    public static void watchFormatLabel(final EditText target, final TextView errorLabel) {
        target.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateFormatLabel(target, errorLabel);
                }
            }
        });

        target.addTextChangedListener(new ContentChangeWatcher(target) {


            @Override
            public void onContentChanged(EditText control, String previousContent) {
                String currentText = target.getText().toString();
                if (!previousContent.equals(currentText)) {
                    validateFormatLabel(target, errorLabel);
                }
            }
        });
    }

    private static void validateFormatLabel(EditText target, TextView errorLabel) {
        if (!StringUtils.isEmail(target.getText().toString())) {
            showErrorLabel(target, errorLabel, ResourceText.getString(R.string.invalidEmail));
        } else {
            hideErrorLabel(target, errorLabel);
        }
    }

}
