/*
 * Wizard page for choosing the SMS command password, hosted on an SmsPasswordPage. The user either
 * types a password or ticks the master-password box, and ticking needs a confirmation dialog
 * first. Save stores the choice, stores the typed password only when the box is off, and moves to
 * the next step. Validation results go to the wizard's settings when a wizard controller is set,
 * and otherwise to a local ValidityCallback.
 */
package unnamed;

import android.widget.CompoundButton;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName(value = "Create SMS Password")
public class CreateSmsPasswordPage extends AbstractWizardPage {
    /**
     * Replaced by the controller's settings in setWizardController and set to null in cleanUp;
     * attachPage creates a fallback only while it is null.
     */
    private ValidityListener wizardState;

    private SmsPasswordPage passwordPage = new SmsPasswordPage();
    /**
     * One-shot flag: set by the dialog's confirm and cleared by the next change that reaches the
     * else branch.
     */
    private boolean confirmedMasterPassword = false;

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        if (wizardState == null) {
            wizardState = new BasePage.ValidityCallback();
        }

        setHeaderTitle(R.string.sms_password_page_header);
        setButtons(null, ToolbarButtons.saveButton);

        passwordPage.setClickListener(this);
        passwordPage.setValidationListener(wizardState);
        boolean useMasterPassword = loadUseMasterPasswordSetting();
        passwordPage.setUseMasterPassword(useMasterPassword);
        
        // zobrazime poziadavky na heslo, len ak nenastavujeme master heslo (aj tak sa nedaju zmenit hodnoty)
        if (!useMasterPassword && isMasterPasswordUsed()) {
            passwordPage.showPasswordRequirements();
        }

        attachCheckChangeListener();
    }

    private void attachCheckChangeListener() {
        passwordPage.setCheckChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                onPasswordCheckedChanged(checkBox, isChecked);
            }
        });
    }
    
    private void onPasswordCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // True when the box was just ticked without prior confirmation. Trace: the user ticks, so
        // the box is unticked again and the dialog opens. That untick fires this method with
        // false, which clears the flag, enables the fields and validates. On confirm the flag is
        // set and the box ticked, firing again with true and a set flag, so the else branch clears
        // the flag, disables the fields and validates.
        boolean hasPermission = isChecked && !confirmedMasterPassword;
        if (hasPermission) {
            checkBox.setChecked(false);
            requestMasterPasswordConfirmation(checkBox);
        } else {
            confirmedMasterPassword = false;
            passwordPage.setPasswordFieldsEnabled(!isChecked);
            
            // Ak dojde k situacia, ze uzivatel zaskrtne 'Use master password', zada zle/ziadne master heslo a nastavenia sa vrati na zakres 'Use master password'  
            //   tak validate sa musi zavolat manualne aby sme odstranili validation chyby vzniknute z predoslych akcii. 
            passwordPage.validate();
        }
    }

    private void requestMasterPasswordConfirmation(CompoundButton checkBox) {
        passwordPage.showMasterPasswordDialog(new ConfirmDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm() {
                confirmedMasterPassword = true;
                checkBox.setChecked(true);
            }
        });
    }
    
    private boolean isMasterPasswordUsed() {        
        return (boolean) CommandBus.getSetting(AntiTheftSettingKeys.booleanKey3).getValue();
    }

    private boolean loadUseMasterPasswordSetting() {
        return Settings3.getValue(AntitheftSettings.smsCommandsMasterPasswordSetting);
    }

    private void saveUseMasterPasswordSetting(boolean useMasterPasswordForSms) {
        Settings3.setValue(AntitheftSettings.smsCommandsMasterPasswordSetting, useMasterPasswordForSms);
    }
    
    @Override
    public void setWizardController(WizardController wizardController) {
        // From here on the wizard's settings, not the local callback, receive validation results.
        wizardState = wizardController.getSettings();
        super.setWizardController(wizardController);
    }

    @Override
    public BaseContentFragment getController() {
        return passwordPage;
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == ToolbarButtons.saveButton.getId()) {
            saveMasterPasswordResult();
            // Results are saved before goNext; super.onItemClick runs afterwards for every click,
            // save included.
            goNext();
        }
        super.onItemClick(senderId);
    }

    private void saveMasterPasswordResult() {
        if(passwordPage.isUseMasterPassword()) {
            saveUseMasterPasswordSetting(true);
        } else {
            saveUseMasterPasswordSetting(false);
            // The typed password is written only in this branch; when the master password is
            // chosen, no password is written.
            CommandBus.setSetting(AntiTheftSettingKeys.stringReverseKey, passwordPage.getPassword());
        }
    }
    
    @Override
    protected void cleanUp() {
        wizardState = null;
        passwordPage.setValidationListener(null);
        super.cleanUp();
    }
}
