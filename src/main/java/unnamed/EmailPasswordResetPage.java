/*
 * Wizard page around EmailResetPasswordView: the send and request-again buttons request a reset
 * code, the result handler switches the view to its requested or error state, and the toolbar
 * button verifies the typed code and stores the new password. A click on the status text moves to
 * the offline reset, through the wizard when there is one.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

/**
 * Page for resetting the password using the online email reset method.
 */
public class EmailPasswordResetPage extends AbstractWizardPage {

    private final EmailResetPasswordView emailResetView = new EmailResetPasswordView();

    private final ValidityCallback validityCallback = new ValidityCallback();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.password_reset_reset_password);
        // Only one toolbar button is set; its code is matched in onItemClick to submit.
        setButtons(null, ToolbarButtons.toolbarButton13);
        setDarkMode(true);
        emailResetView.setClickListener(this);
        emailResetView.setValidationListener(validityCallback);
    }

    @Override
    public BaseContentFragment getController() {
        return emailResetView;
    }

    @Override
    public void onItemClick(int senderId) {
        if (senderId == ToolbarButtons.toolbarButton13.getCode()) {
            submit();
        } else if (senderId == R.id.send_verification_code_btn || senderId == R.id.request_again) {
            sendCode();
        } else if (senderId == R.id.code_requested) {
            // With a wizard the choice goes through EVENT_OFFLINE_RESET; without one, the page
            // opens OfflinePasswordResetPage directly.
            if (hasWizardController()) {
                sendEvent(PasswordResetPage2.EVENT_OFFLINE_RESET);
            } else {
                openPage(OfflinePasswordResetPage.class);
            }
        }
    }

    private void sendCode() {
        emailResetView.showSendingState();
        CommandBus.send(EventTypes.requestResetCode);
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${358}")
    public void onResetCodeResult(boolean wasSuccessful) {
        if (wasSuccessful) {
            emailResetView.showRequestedState();
        } else {
            emailResetView.showCodeError();
        }
    }

    /**
     * Invalid input does nothing; a correct code sends the credentials and leaves the page, a
     * wrong one marks the code field.
     */
    private void submit() {
        if (emailResetView.isInputValid()) {
            if (isCodeCorrect()) {
                sendCredentials();
                goBack();
            } else {
                emailResetView.showInvalidCode();
            }
        }
    }

    private boolean isCodeCorrect() {
        Boolean isEnteredCodeCorrect = CommandBus.request(EventTypes.verifyResetCode, emailResetView.getCode()).getValue();
        return isEnteredCodeCorrect;
    }

    private void sendCredentials() {
        // The new password is sent three ways: unhashed with NO_HASH, as the USER access right,
        // and inside USER credentials.
        PasswordHash pwd = new PasswordHash(emailResetView.getPassword(), HashType.NO_HASH);
        CommandBus.send(EventTypes.setPassword, pwd);
        CommandBus.send(EventTypes.setAccessRight, AccessRight.USER);
        CommandBus.send(EventTypes.setCredentials, new PasswordCredentials(AccessRight.USER, emailResetView.getPassword()));
    }
}
