/*
 * Fragment for entering the SMS password twice, with a checkbox to use the master password
 * instead. A PasswordFieldsController checks the two fields, and every edit re-runs validation
 * through a shared refresh watcher. validate reports success when the box is ticked or the
 * password is valid. The owning page wires the checkbox listener and opens the master-password
 * dialog through this class. Field texts and the checkbox state are saved and restored with the
 * fragment state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.quanorix.ems.R;

public class SmsPasswordPage extends BaseContentFragment {
    
    private final PasswordFieldsController validator = new PasswordFieldsController();
    private EditText passwordField;
    private EditText passwordConfirmField;
    private CheckBox useSecurityPasswordCheckBox;
    
    private final ConfirmDialogFragment masterPasswordDialog = new ConfirmDialogFragment();
    
    public SmsPasswordPage() {
        setContentLayoutId(R.layout.ems_antitheft_sms_commands_password_page);
    }
    
    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        // One watcher instance is shared by both fields, so editing either one refreshes the
        // fragment.
        FragmentRefreshAction validatingTextWatcher = new FragmentRefreshAction(this);
        validator.bindFields(rootView, true);
        
        passwordField = (EditText) rootView.findViewById(R.id.password);
        passwordField.addTextChangedListener(new EditTextChangeHandler(passwordField));
        passwordField.addTextChangedListener(validatingTextWatcher);
        
        passwordConfirmField = (EditText) rootView.findViewById(R.id.password_confirm);
        passwordConfirmField.addTextChangedListener(new EditTextChangeHandler(passwordConfirmField));
        passwordConfirmField.addTextChangedListener(validatingTextWatcher);
        
        useSecurityPasswordCheckBox = (CheckBox) rootView.findViewById(R.id.use_security_password_check_box);
        
        RtlMirror.mirrorView(rootView);
    }
    
    public void setCheckChangeListener(CompoundButton.OnCheckedChangeListener checkChangeListener) {
        // Works only after bindViews has set the checkbox; calling it earlier throws a
        // NullPointerException.
        useSecurityPasswordCheckBox.setOnCheckedChangeListener(checkChangeListener);
    }
    
    @Override
    public void handleClick(View sender) {
        // focus into invalid field if "SAVE" pressed
        if (sender.getId() == R.id.save_button && !hasValidPassword()) {
            if (getPassword().length() == 0) {
                passwordField.requestFocus();
            } else {
                passwordConfirmField.requestFocus();
            }
        }
        super.handleClick(sender);
    }
    
    @Override
    protected void validate() {
        notifyValidation(isUseMasterPassword() || hasValidPassword());
    }
    
    private boolean hasValidPassword() {
        // Once showPasswordRequirements has set the dummy flag, this stays false even if the
        // fields pass the check.
        return !validator.isDummyPassword() && validator.isPasswordValid();
    }
    
    public String getPassword() {
        return passwordField.getText().toString();
    }
    
    public boolean isUseMasterPassword() {
        return useSecurityPasswordCheckBox.isChecked();
    }
    
    public void setUseMasterPassword(boolean useMasterPassword) {
        useSecurityPasswordCheckBox.setChecked(useMasterPassword);
        setPasswordFieldsEnabled(!useMasterPassword);
    }
    
    public void showPasswordRequirements() {
        validator.setDummyPassword(true);
    }
    
    public void setPasswordFieldsEnabled(boolean setEnabled) {
        if (!setEnabled) {
            // Disabling resets the validator first, clearing its state before the fields become
            // read-only.
            validator.reset();
        }
        
        passwordField.setEnabled(setEnabled);
        passwordConfirmField.setEnabled(setEnabled);
    }
    
    public void showMasterPasswordDialog(ConfirmDialogFragment.OnConfirmListener listener) {
        masterPasswordDialog.setContent(R.string.sms_password_use_master_password_dialog_header,
                                        R.string.sms_password_use_master_password_dialog_body,
                                        ToolbarButtons.declineButton,
                                        ToolbarButtons.acceptButton);
        masterPasswordDialog.setOnDismissListener(listener);
        masterPasswordDialog.showInParent(getRootView());
    }
    
    @Override
    public void saveState(StateWriter<ArgumentKey> stateToSave) {
        super.saveState(stateToSave);
        // Both password texts go into the saved state as plain strings so that restoreState can
        // put them back.
        stateToSave.putString(ArgumentKey.PASSWORD, passwordField.getText().toString());
        stateToSave.putString(ArgumentKey.PASSWORD_CONFIRM, passwordConfirmField.getText().toString());
        stateToSave.putBoolean(ArgumentKey.PARAM_3, useSecurityPasswordCheckBox.isChecked());
    }
    
    @Override
    public void restoreState(StateReader<ArgumentKey> stateToRestore) {
        super.restoreState(stateToRestore);
        // setText fires the attached text watchers, so restored values go through validation
        // again.
        passwordField.setText(stateToRestore.getString(ArgumentKey.PASSWORD));
        passwordConfirmField.setText(stateToRestore.getString(ArgumentKey.PASSWORD_CONFIRM));
        useSecurityPasswordCheckBox.setChecked(stateToRestore.hasValue(ArgumentKey.PARAM_3));
    }
    
    @Override
    public void onRelease() {
        if (masterPasswordDialog != null) {
            masterPasswordDialog.release();
        }
        super.onRelease();
    }
}
