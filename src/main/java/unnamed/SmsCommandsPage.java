/*
 * Main SMS commands screen, built on SmsCommandsMenu and bound through ActivePage to
 * GeneralSettingKeys.PROTECTION_CHANGED and AntiTheftSettingKeys.booleanReverseKey2. On each
 * activation it reads a Severity from smsCommandsStatusKey and uses it for both the commands item
 * status and the page severity. Clicks open the commands info page or the password page. Switching
 * the page on opens SmsCommandsModule when it applies.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class SmsCommandsPage extends ActivePage {

  private final SmsCommandsMenu mainMenu = new SmsCommandsMenu();

  @Override
  public BaseContentFragment getContent() {
    return getMenu();
  }

  @Override
  public BaseContentFragment getController() {
    return getMenu();
  }

  public SmsCommandsPage() {
    super(GeneralSettingKeys.PROTECTION_CHANGED, AntiTheftSettingKeys.booleanReverseKey2);
  }

  @Override
  public void attachPage(PageFragment frame) {
    super.attachPage(frame);

    setHeaderTitle(R.string.sms_commands_main_page_header);
    setHelpTopic(HelpTopics.SMS_COMMANDS);
    mainMenu.setSwitchHandler(this);
  }

  @Override
  protected void onActivated() {
    super.onActivated();
    // Read in onActivated rather than attachPage, so the status is fetched again on every
    // activation.
    Severity status = CommandBus.run(AntiTheftSettingKeys.smsCommandsStatusKey).getResult();
    getMenu().findMenuItem(R.id.sms_commands_menu).setStatus(BaseMenuItem.MenuItemStatus.fromSecurityStatus(status));

    setSeverity(status);
  }

  @Override
  public ButtonScreen getMenu() {
    return mainMenu;
  }

  @Override
  public void onItemClick(int senderId) {
    super.onItemClick(senderId);

    if (senderId == R.id.sms_commands_menu) {
      showPage(SmsCommandsInfoPage.class);

    } else if (senderId == R.id.sms_password_menu) {
      showPage(CreateSmsPasswordPage.class);
    }
  }

  @Override
  public AccessRight getActionKind() {
    return AccessRight.USER;
  }

  @Override
  protected void applyMenuSwitch(boolean isMenuSwitchEnabled) {
    SmsCommandsModule featureWizard = new SmsCommandsModule();
    // Same rule as on the SIM Guard page: the module is opened only when switching on and
    // applicable; otherwise the base class applies the switch.
    if (isMenuSwitchEnabled && featureWizard.isApplicable()) {
      featureWizard.openWizardFrom(this);
    } else {
      super.applyMenuSwitch(isMenuSwitchEnabled);
    }
  }

}
