/*
 * Validates a password field and its confirmation field, showing errors or warnings on them. Focus
 * listeners are always set, text watchers only when validation is enabled, and then each edit runs
 * validate. validate checks the password against the policy, rates its strength when it passes,
 * and marks the confirmation when the trimmed texts differ. A dummy mode fills both fields with a
 * placeholder, keeps errors cleared, and empties the fields on the first focus change.
 */
package unnamed;

import com.quanorix.ems.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import unnamed.PasswordPolicy.PasswordCheckResult;

public class PasswordFieldsController implements TextWatcher, View.OnFocusChangeListener {

    private static final PasswordPolicy DEFAULT_POLICY = new PasswordPolicy(4, 0, 0);

    private EditText passwordField;
    private EditText confirmField;
    private PasswordPolicy policy = DEFAULT_POLICY;
    /**
     * True while the fields hold the placeholder instead of user input.
     */
    private boolean dummyPassword;

    /**
     * Must run before the methods that read or change the fields, since it looks them up.
     */
    public void bindFields(View rootView, boolean validationEnabled) {
        passwordField = (EditText) rootView.findViewById(R.id.password);
        passwordField.setOnFocusChangeListener(this);
        confirmField = (EditText) rootView.findViewById(R.id.password_confirm);
        confirmField.setOnFocusChangeListener(this);

        if (validationEnabled) {
            passwordField.addTextChangedListener(this);
            confirmField.addTextChangedListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The password is trimmed, and so is the confirmation when compared. With "abcd " typed in
     * both fields, "abcd" is compared with "abcd" and they match.
     */
    private String getPassword() {
        return passwordField.getText().toString().trim();
    }

    /**
     * Check if password is confirmed and matching above requirements
     *
     * @return true if password is confirmed and matching above requirements, otherwise false
     */
    public boolean isPasswordValid() {

        boolean valid = true;

        String password = getPassword();

        // Without a policy any non-empty trimmed password passes this step.
        if (policy != null) {
            valid = (PasswordCheckResult.PASSWORD_OK == policy.validate(password));
        } else {
            valid = (password.length() > 0);
        }

        if (valid) {
            // The confirmation is trimmed too, so it must equal the password after trimming.
            valid = password.equals(confirmField.getText().toString().trim());
        }

        return valid;
    }

    private boolean passwordsMatch() {
        return getPassword().equals(confirmField.getText().toString().trim());
    }


    protected void validate() {
        // With the placeholder in place, errors are cleared instead of checked.
        if (dummyPassword) {
            clearPassword();
            clearConfirm();
        } else {
            checkPolicy();

            // A mismatch is reported only once either field has text; with both empty the confirm
            // error is cleared.
            if ((confirmField.length() > 0) || (passwordField.length() > 0)) {
                if (!passwordsMatch()) {
                    showConfirmError(R.string.passwords_mismatch);
                } else {
                    clearConfirm();
                }
            } else {
                clearConfirm();
            }

        }
    }

    protected void clearConfirm() {
        EditTextStatus.clearError(confirmField);
    }

    protected void clearPassword() {
        EditTextStatus.clearError(passwordField);
    }

    /**
     * The resource form sets a warning and serves strength hints; the text form below sets an
     * error and serves policy failures.
     */
    protected void showPasswordError(int resourceId) {
        EditTextStatus.setWarningFromResource(passwordField, resourceId);
    }

    protected void showConfirmError(int resourceId) {
        EditTextStatus.setErrorFromResource(confirmField, resourceId);
    }


    protected void showPasswordError(String text) {
        EditTextStatus.setErrorText(passwordField, text);
    }

    private void checkStrength(String pwd) {
        PasswordStrength policyResult = PasswordStrength.fromPassword(pwd);
        // Strength is rated only after the policy passes; STRONG clears the password field's
        // message.
        switch (policyResult) {
            case WEAK:
                showPasswordError(R.string.password_weak);
                break;
            case MEDIUM:
                showPasswordError(R.string.password_medium);
                break;
            default:
                clearPassword();
                break;
        }
    }

    private void checkPolicy() {
        String pwd = getPassword();
        // Each policy failure shows a message formatted with the policy's limit; PASSWORD_EMPTY
        // and PASSWORD_ERROR_MIN_LENGTH share the minimum-length message.
        PasswordCheckResult policyResult = policy.validate(pwd);
        switch (policyResult) {
            case PASSWORD_OK:
                checkStrength(pwd);
                break;
            case PASSWORD_EMPTY:
                showPasswordError(policyMessage());
                break;
            case PASSWORD_ERROR_MIN_LENGTH:
                showPasswordError(policyMessage());
                break;
            case PASSWORD_ERROR_MIN_NUMBERS:
                showPasswordError(StringUtils.format(ResourceText.getString(R.string.password_min_numbers), policy.getMinNumbers()));
                break;
            case PASSWORD_ERROR_MIN_SPECIAL_CHARACTERS:
                showPasswordError(StringUtils.format(ResourceText.getString(R.string.password_min_special_characters), policy.getMinSpecialCharacters()));
                break;

        }
    }

    private String policyMessage() {
        return StringUtils.format(ResourceText.getString(R.string.password_min_length), policy.getMinLength());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        validate();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The first focus change after the placeholder was set ends dummy mode and empties both
        // fields for fresh input.
        if (dummyPassword) {
            dummyPassword = false;
            reset();
        } else {

            // Otherwise only leaving the password field triggers a check.
            if ((v.getId() == R.id.password) && !hasFocus) {
                validate();
            }

        }
    }

    public void setPolicy(PasswordPolicy policy) {
        this.policy = policy;
    }


    public void setDummyPassword(boolean dummy) {
        this.dummyPassword = dummy;
        // The flag is set before setText, so the watchers' validate sees dummy mode and clears
        // errors instead of checking the placeholder.
        if (dummy) {
            passwordField.setText(ResourceText.getString(R.string.dummy_password));
            confirmField.setText(ResourceText.getString(R.string.dummy_password));
        }
    }

    public boolean isDummyPassword() {
        return dummyPassword;
    }

    public void reset() {
        // Emptying the fields fires the watchers, which may show errors for the empty input; the
        // clears afterwards remove them.
        passwordField.setText("");
        confirmField.setText("");
        clearPassword();
        clearConfirm();
    }

    enum PasswordStrength {
        WEAK, MEDIUM, STRONG;

        /**
         * STRONG needs more than 6 characters with an upper-case letter, a lower-case letter and a
         * digit; longer passwords lacking any of them are MEDIUM, and 1 to 6 characters are WEAK.
         * So Abcdef1 is STRONG, abcdefg is MEDIUM and Ab1 is WEAK.
         */
        public static PasswordStrength fromPassword(String password) {
            PasswordStrength result = STRONG;

            int length = password.length();
            // Upper case counts as present when lower-casing changes the text, so "abc1" has none;
            // lower case is found likewise by upper-casing.
            boolean hasUppercase = !password.equals(password.toLowerCase());
            boolean hasLowercase = !password.equals(password.toUpperCase());
            boolean hasNumber = password.matches(".*\\d.*");


            if ((length > 6) && hasUppercase && hasLowercase && hasNumber) {
                result = STRONG;
            } else if (length > 6) {
                result = MEDIUM;
            } else if (length > 0) {
                result = WEAK;
            }

            return result;

        }
    }

}
