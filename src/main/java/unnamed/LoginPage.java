/*
 * Wizard page that collects the email and password for portal sign-in. attachPage wires the
 * LoginView and prefills the email from the wizard data store, or from the registration page's
 * account id when nothing is stored there. It then shows a single sign-in button. Pressing it
 * stores the email back under EMAIL_KEY, posts account-owner credentials on the login event and
 * advances the wizard, while the forgot-password link opens a web page instead.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("Login")
public class LoginPage extends AbstractWizardPage {
    //region STATIC
    public static final DataStore.DataKey EMAIL_KEY = new DataStore.DataKey("email");
    private static final PageButton SIGN_IN_ACTION = PageButtons.create(0, R.string.web_portal_sign_in);
    //endregion

    private final LoginView loginView = new LoginView();

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.web_portal_sign_in);
        loginView.setClickListener(this);
        loginView.setValidationListener(new BasePage.ValidityCallback());

        // The stored email takes precedence over the registration account id, so an address
        // entered earlier in this wizard is shown again when the user returns to the page.
        String email = (String) wizardController.getDataStore().get(EMAIL_KEY);
        if (email != null) {
            loginView.setEmail(email);
        } else {
            RegistrationPage registrationPage = Components.getComponent(RegistrationPage.class);
            loginView.setEmail(registrationPage.getAccountId());
        }

        setButtons(null, SIGN_IN_ACTION);

        // Validation runs again after the buttons are set just above, so the sign-in button's
        // state matches the prefilled fields.
        loginView.validate();
    }

    @Override
    public BaseContentFragment getController() {
        return loginView;
    }

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void onItemClick(int rootId) {
        if (rootId == SIGN_IN_ACTION.getCode()) {
            consumeRestoreFlag();
        } else if (rootId == R.id.web_portal_forgot_password) {
            NavigationHelper.openUrl("https://signin.example/lostpassword");
        } else {
            super.onItemClick(rootId);
        }
    }

    private void consumeRestoreFlag() {
        String email = loginView.getEmail();
        String password = loginView.getPassword();

        // If either field is blank, the page only logs an error and stays where it is; nothing is
        // stored, posted or navigated.
        if (StringUtils.isBlank(email) || StringUtils.isBlank(password)) {
            Logger.log(LogZones.FLAG_ERROR, getClass(), "${1169}");
        } else {
            wizardController.getDataStore().put(EMAIL_KEY, email);

            Credentials credentials = new Credentials(email, password);
            AccountCredentials ecpCredentials =
                new AccountCredentials(credentials, AccountCredentials.CredentialType.ACCOUNT_OWNER_ANTITHEFT);

            CommandBus.postEvent(EventTypes.loginEvent, ecpCredentials);

            goNext();
        }
    }

    @Override
    protected void cleanUp() {
        // The validation listener is detached before base cleanup, so later field edits no longer
        // report validity to this page.
        loginView.setValidationListener((ValidityListener) null);

        super.cleanUp();
    }

}
