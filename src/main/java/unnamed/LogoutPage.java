/*
 * Wizard page of the logout flow that asks for the portal email and password before signing out.
 * It works like the sign-in page: the email comes from the wizard data store or from the
 * registration page's account id, and a single sign-out button is shown. Pressing the button saves
 * the email, posts plain credentials on the logout event and moves the wizard on. The page keeps
 * its own reference to the wizard controller, which setWizardController fills.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("Logout")
public class LogoutPage extends AbstractWizardPage implements WizardPage {
    //region STATIC
    public static final DataStore.DataKey EMAIL_KEY = new DataStore.DataKey("email");
    private static final PageButton SIGN_OUT_ACTION = PageButtons.create(0, R.string.web_portal_sign_out);
    //endregion

    private WizardController wizardController;

    private final LogoutView logoutView = new LogoutView();

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.web_portal_sign_out);
        logoutView.setClickListener(this);
        logoutView.setValidationListener(new BasePage.ValidityCallback());

        // This uses the controller captured in setWizardController, so that call must come before
        // attachPage; otherwise the field is still null here.
        String email = (String) wizardController.getDataStore().get(EMAIL_KEY);
        if (email != null) {
            logoutView.setEmail(email);
        } else {
            RegistrationPage registrationPage = Components.getComponent(RegistrationPage.class);
            logoutView.setEmail(registrationPage.getAccountId());
        }

        setButtons(null, SIGN_OUT_ACTION);

        logoutView.validate();
    }

    @Override
    public BaseContentFragment getController() {
        return logoutView;
    }

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public boolean handleEvent(EventInfo event) {
        // Returns true for every event without inspecting it.
        return true;
    }

    @Override
    public void setWizardController(WizardController controller) {
        super.setWizardController(controller);
        wizardController = controller;
    }

    @Override
    public void onItemClick(int rootId) {
        if (rootId == SIGN_OUT_ACTION.getCode()) {
            consumeRestoreFlag();
        } else if (rootId == R.id.web_portal_forgot_password) {
            NavigationHelper.openUrl("https://signin.example/lostpassword");
        } else {
            super.onItemClick(rootId);
        }
    }

    private void consumeRestoreFlag() {
        // No blank check is made here; the fields are stored and posted exactly as they are.
        wizardController.getDataStore().put(EMAIL_KEY, logoutView.getEmail());

        Credentials credentials = new Credentials(logoutView.getEmail(), logoutView.getPassword());

        CommandBus.postEvent(EventTypes.logoutEvent, credentials);

        goNext();
    }

    @Override
    protected void cleanUp() {
        logoutView.setValidationListener((ValidityListener) null);

        super.cleanUp();
    }
}
