/*
 * Wizard step where the user gives the email used for activation. With Play services available,
 * Next opens the system email picker unless the page already holds a valid address; without them,
 * the email field is shown, prefilled where possible, and the buttons start disabled. A picked or
 * typed address is stored in the RegistrationPage component before goNext moves the wizard on.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

@AnalyticsName("Step 6 - Select email")
public class EmailActivationScreen extends AbstractWizardPage {
    private EmailInputPage emailPage = new EmailInputPage();

    public EmailActivationScreen() {
    }

    @Override
    public BaseContentFragment getController() {
        return this.consumeRestoreFlag();
    }

    @Override
    public BaseController getFragment() {
        return this.consumeRestoreFlag();
    }

    /**
     * Returns the one EmailInputPage created with the screen, which getController and getFragment
     * both hand out.
     */
    public EmailInputPage consumeRestoreFlag() {
        return this.emailPage;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        this.setButtons(null, ToolbarButtons.nextButton);
        if (!PlayServicesHelper.isAvailable()) {
            this.prefillEmail();
            this.getPageFragment().setButtonsEnabled(false);
            this.emailPage.setValidationListener(new BasePage.ValidityCallback());
        }

    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == ToolbarButtons.nextButton.getCode()) {
            String inputEmail = this.emailPage.getEmail();
            // A blank or malformed entry, or a hidden field for which getEmail returns an empty
            // string, sends the user to the picker instead.
            if (!StringUtils.isBlank(inputEmail) && this.emailPage.isEmailValid()) {
                AppContext.getComponent(RegistrationPage.class).setEmail(inputEmail);
                this.goNext();
            } else {
                this.startEmailPicker();
            }
        } else {
            super.onItemClick(senderId);
        }

    }

    private void startEmailPicker() {
        // Request code 2 is the tag that onEmailPickResult checks, so other activity results
        // delivered to that handler are ignored.
        this.getPageFragment().startActivityForResult(AppContext.getComponent(RegistrationPage.class).createEmailPickerIntent(), 2);
    }

    @Handler(declaredIn = BlockSettings.class, key = "${332}")
    public void onEmailPickResult(ActivityResult result) {
        if (result.getRequestCode() == 2) {
            this.handleEmailPickResult(result);
        }

    }

    private void handleEmailPickResult(ActivityResult result) {
        int maybeResultCode = result.getResultCode();
        AppContext.log(ApplicationLog.class, "onEmailPickResult() - ", maybeResultCode);
        // -1 and 0 are Android's RESULT_OK and RESULT_CANCELED. OK with a non-blank address
        // proceeds, and OK without one is tracked as missing email. A cancel only falls back to
        // the typed field, while any other code is tracked with its value and also falls back.
        if (maybeResultCode == -1) {
            String emailFromResult = AppContext.getComponent(RegistrationPage.class).getEmailFromResult(result);
            if (!StringUtils.isBlank(emailFromResult)) {
                AppContext.getComponent(RegistrationPage.class).setEmail(emailFromResult);
                this.goNext();
            } else {
                Analytics.trackLabeledEvent(AnalyticsEvent2.ACTIVATION_MISSING_EMAIL, String.valueOf(maybeResultCode));
            }
        } else {
            if (maybeResultCode != 0) {
                Analytics.trackLabeledEvent(AnalyticsEvent2.ACTIVATION_MISSING_EMAIL, String.valueOf(maybeResultCode));
            }

            this.prefillEmail();
        }

    }

    private void prefillEmail() {
        String storedEmail = AppContext.getComponent(RegistrationPage.class).getEmail();
        this.emailPage.showEmailField();
        if (!StringUtils.isBlank(storedEmail) && StringUtils.isEmail(storedEmail)) {
            this.emailPage.setEmail(storedEmail);
            this.emailPage.disableEmailField();
        }

    }
}
