/*
 * Fragment holding the email reset form: a verification-code field, two password fields checked by
 * PasswordFieldsController, and a send button that gives way to a status line. Every edit strips
 * spaces from the passwords and reports validity through notifyValidation; the show methods switch
 * the status line between sending, requested and error states, and the typed code survives
 * saveState and restoreState.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanorix.ems.R;

public class EmailResetPasswordView extends BaseContentFragment {

    /**
     * Key for the typed code in saved state; the passwords are not saved.
     */
    private static final ArgumentKey codeStateKey = ArgumentKey.PARAM_1;

    private Button sendCodeButton;

    private EditText codeInput;

    private TextView codeHint;

    private EditText passwordInput;

    private EditText passwordConfirmInput;

    private View requestedRoot;

    private TextView codeRequestedText;

    private TextView requestAgainText;

    private PasswordFieldsController inputValidator;

    public EmailResetPasswordView() {
        setContentLayoutId(R.layout.email_reset_password_page);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        inputValidator = new PasswordFieldsController();
        // A new controller is made on each bind; its password check feeds isInputValid.
        inputValidator.bindFields(view, true);

        // One watcher serves all three fields, so editing the code also strips spaces from both
        // passwords before validating.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged() {
                ViewUtils2.removeSpaces(passwordInput);
                ViewUtils2.removeSpaces(passwordConfirmInput);
                validate();
            }
        };

        sendCodeButton = (Button) view.findViewById(R.id.send_verification_code_btn);
        sendCodeButton.setOnClickListener(this);
        requestedRoot = view.findViewById(R.id.requested_root);
        codeRequestedText = (TextView) requestedRoot.findViewById(R.id.code_requested);
        requestAgainText = (TextView) requestedRoot.findViewById(R.id.request_again);
        requestAgainText.setText(ResourceText.getText(R.string.password_reset_send_code_again));
        requestAgainText.setOnClickListener(this);

        codeInput = (EditText) view.findViewById(R.id.verification_code_input);
        codeInput.addTextChangedListener(textWatcher);

        codeHint = (TextView) view.findViewById(R.id.verification_code_hint);
        
        passwordInput = (EditText) view.findViewById(R.id.password);
        passwordInput.addTextChangedListener(textWatcher);
        passwordInput.setTypeface(Typeface.DEFAULT);
        passwordConfirmInput = (EditText) view.findViewById(R.id.password_confirm);
        passwordConfirmInput.addTextChangedListener(textWatcher);
        passwordConfirmInput.setTypeface(Typeface.DEFAULT);

        // Reports validity once at bind time, before any text changes.
        validate();
        RtlMirror.mirrorView(view);
    }

    /**
     * Hides the send button, which no method here shows again, disables clicks on the status line
     * and hides request-again until a result arrives; the default colour undoes the warning colour
     * showCodeError sets.
     */
    public void showSendingState() {
        sendCodeButton.setVisibility(View.GONE);
        requestedRoot.setVisibility(View.VISIBLE);
        codeRequestedText.setOnClickListener(null);
        requestAgainText.setVisibility(View.GONE);

        codeRequestedText.setTextColor(ResourceText.getColor2(R.color.text_default_color));
        codeRequestedText.setText(ResourceText.getString(R.string.password_reset_send_verification_code_in_progress));
    }

    /**
     * Keeps the text colour set by the sending state and shows request-again, whose click the page
     * handles as request_again.
     */
    public void showRequestedState() {
        sendCodeButton.setVisibility(View.GONE);
        requestedRoot.setVisibility(View.VISIBLE);
        codeRequestedText.setOnClickListener(null);
        requestAgainText.setVisibility(View.VISIBLE);

        codeRequestedText.setText(ResourceText.getString(R.string.password_reset_send_code_finished));
        requestAgainText.setText(ResourceText.getText(R.string.password_reset_send_code_again));
    }

    /**
     * Makes the status line clickable, so its click reaches the page as code_requested;
     * requestedRoot visibility stays as showSendingState left it.
     */
    public void showCodeError() {
        sendCodeButton.setVisibility(View.GONE);
        codeRequestedText.setOnClickListener(this);
        requestAgainText.setVisibility(View.VISIBLE);

        codeRequestedText.setTextColor(ResourceText.getColor2(R.color.text_hint_warning));
        codeRequestedText.setText(ResourceText.getText(R.string.password_reset_verification_code_error));
    }

    /**
     * Selecting the whole code lets the user retype it at once; validate runs again to report the
     * current validity.
     */
    public void showInvalidCode() {
        codeHint.setVisibility(View.VISIBLE);
        ViewUtils2.setBackgroundResourceKeepPadding(codeInput, R.drawable.edit_text_error_background);

        codeInput.selectAll();
        codeInput.requestFocus();

        validate();
    }

    @Override
    protected void validate() {
        notifyValidation(isInputValid());
    }

    /**
     * Both checks must pass: valid passwords with an empty code still give false.
     */
    public boolean isInputValid() {
        return inputValidator.isPasswordValid() && codeInput.getText().length() > 0;
    }

    public String getCode() {
        return codeInput.getText().toString();
    }
    
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public void saveState(StateWriter<ArgumentKey> stateToSave) {
        super.saveState(stateToSave);
        stateToSave.putString(codeStateKey, codeInput.getText().toString());
    }

    @Override
    public void restoreState(StateReader<ArgumentKey> stateToRestore) {
        super.restoreState(stateToRestore);
        String unlockCode = stateToRestore.getString(codeStateKey);
        // A blank saved code leaves the field unchanged; restoring needs bindViews to have set
        // codeInput.
        if (!StringUtils.isBlank(unlockCode)) {
            codeInput.setText(unlockCode);
        }
    }
}
