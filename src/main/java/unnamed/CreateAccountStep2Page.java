/*
 * Second account-creation step: a password form whose button is enabled only when the password
 * passes the policy check and the terms checkbox is ticked. On submit it takes the profile held
 * under the account key, adds the password, dispatches the create-account event with it and
 * advances. Tapping the link in the checkbox label opens the terms-of-use page.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("Create account - Step 2")
public class CreateAccountStep2Page extends AbstractWizardPage implements TextUtil.LinkClickListener, WizardPage {
  private ValidityListener wizardData;
  private final PasswordPage passwordPage = new PasswordPage();

  @Override
  public BaseController getFragment() {
    return getController();
  }

  @Override
  public BaseContentFragment getController() {
    return passwordPage;
  }

  @Override
  public void attachPage(final PageFragment pageFrame) {
    super.attachPage(pageFrame);
    setHeaderTitle(R.string.web_portal_create_new_account);

    passwordPage.setClickListener(this);
    passwordPage.setPasswordPolicy(new PasswordPolicy(8, 1, 0));
    passwordPage.setValidationListener(wizardData);

    // Turns the checkbox label into linked text whose clicks arrive at onLinkClick.
    ViewUtils2.setLinkText(passwordPage.getEulaCheckBox().getLabel(), R.string.web_portal_agree_info, this);

    setButtons(null, ToolbarButtons.toolbarButton7);
    passwordPage.validate();
  }

  @Override
  public void onItemClick(final int itemCode) {
    if (itemCode == ToolbarButtons.toolbarButton7.getCode()) {
      submitPassword();
    } else {
      super.onItemClick(itemCode);
    }
  }

  private void submitPassword() {
    // Depends on step 1 having dispatched a profile. The profile read here is updated in place
    // with the password.
    final UserProfile profile = CommandBus.get(AntiTheftSettingKeys.accountKey).getValue();
    profile.setPassword(passwordPage.getPassword());
    CommandBus.dispatch(EventTypes.CREATE_ACCOUNT, profile);

    goNext();
  }

  @Override
  public boolean handleEvent(final EventInfo event) {
    // Accepts every wizard event, so this page never blocks the wizard from moving on.
    return true;
  }

  @Override
  public void setWizardController(final WizardController controller) {
    super.setWizardController(controller);
    wizardData = controller.getSettings();
  }

  @Override
  public void onLinkClick(final int id) {
    // The link id is ignored, so every link in the label opens the same page.
    NavigationHelper.openUrl("https://portal.example/termsofusage/");
  }
}
