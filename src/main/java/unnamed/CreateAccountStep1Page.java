/*
 * First account-creation step, which shows the registration form prefilled with the email from the
 * registration component. On submit it builds a profile with the owner credential type, names and
 * email, dispatches it, saves the email in the wizard data store and advances. setWizardController
 * must run before attachPage, because attach passes the validation listener taken from the
 * controller to the form.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

/**
 * Create account - basic data
 */
@AnalyticsName("Create account - Step 1")
public class CreateAccountStep1Page extends AbstractWizardPage {
  /**
   * Key under which the entered email is kept in the wizard data store.
   */
  public static final DataStore.DataKey EMAIL_KEY = new DataStore.DataKey("email");

  private ValidityListener wizardData;
  private WizardController wizardController3;
  private final RegisterPage registerPage = new RegisterPage();

  @Override
  public BaseController getFragment() {
    return getController();
  }

  @Override
  public BaseContentFragment getController() {
    return registerPage;
  }

  @Override
  public void attachPage(final PageFragment pageFrame) {
    super.attachPage(pageFrame);
    setHeaderTitle(R.string.web_portal_create_new_account);

    registerPage.setEmail(Components.getComponent(RegistrationPage.class).getEmail());
    registerPage.setValidationListener(wizardData);
    setButtons(null, ToolbarButtons.toolbarButton8);
    // Validates at once so the button reflects the prefilled email before any typing.
    registerPage.validate();
  }

  @Override
  public void onItemClick(final int itemCode) {
    if (itemCode == ToolbarButtons.toolbarButton8.getCode()) {
      submitAccount();
    } else {
      super.onItemClick(itemCode);
    }
  }

  /**
   * Stores name and email as the account data. Step 2 reads this profile back through
   * accountKey and adds the password.
   */
  private void submitAccount() {
    final UserProfile profile = new UserProfile();
    profile.setCredentialType(AccountCredentials.CredentialType.ACCOUNT_OWNER_ANTITHEFT);
    profile.setFirstName(registerPage.getFirstName());
    profile.setLastName(registerPage.getLastName());
    profile.setEmail(registerPage.getEmail());
    CommandBus.dispatch(AntiTheftSettingKeys.accountReverseKey, profile);
    // The email is also stored in the wizard data store, separately from the dispatched profile.
    wizardController3.getDataStore().put(EMAIL_KEY, registerPage.getEmail());

    goNext();
  }

  @Override
  public void setWizardController(final WizardController controller) {
    super.setWizardController(controller);
    wizardController3 = controller;
    wizardData = controller.getSettings();
  }
}
