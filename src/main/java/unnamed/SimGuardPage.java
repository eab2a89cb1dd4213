/*
 * Main SIM Guard screen, backed by SimGuardMenu and bound through ActivePage to
 * GeneralSettingKeys.SIM_MATCHING_CHANGED and AntispamSettings2.ruleAllowed. Each attach and each
 * activation refresh the trusted SIM and trusted friend counts on their menu items. The SIM count
 * also sets that item's status and the page severity. Menu clicks open the SIM list or the friend
 * list, the notification switch writes AntiTheftSettingKeys.booleanReverseKey, and switching the
 * page on opens SimGuardFeatureWizard when it applies.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class SimGuardPage extends ActivePage {

  private final SimGuardMenu mainMenu = new SimGuardMenu();

  @Override
  public BaseContentFragment getContent() {
    return getMenu();
  }

  @Override
  public BaseContentFragment getController() {
    return getMenu();
  }

  public SimGuardPage() {
    super(GeneralSettingKeys.SIM_MATCHING_CHANGED, AntispamSettings2.ruleAllowed);
  }

  @Override
  public void attachPage(PageFragment pageFrame) {
    super.attachPage(pageFrame);
    setHeaderTitle(R.string.antitheft_menu_sim_guard);
    setHelpTopic(HelpTopics.SIM_GUARD);

    mainMenu.setClickListener(this);
    mainMenu.setSwitchHandler(this);
    // The cast requires this page to implement SwitchMenuItem.OnToggleListener; onToggled below
    // receives the notify switch.
    mainMenu.setToggleListener((SwitchMenuItem.OnToggleListener) this);

    refreshSimListStatus();
    refreshFriendsStatus();

    // Without the third feature flag the notification switch is hidden rather than configured.
    if (FeatureFlags2.isThirdFlagSet()) {
      boolean isNotificationCommandEnabled =
          CommandBus.run(AntiTheftSettingKeys.booleanKey).getResult().booleanValue();
      mainMenu.setNotifyEnabled(isNotificationCommandEnabled);
    } else {
      mainMenu.disableNotify();
    }
  }

  @Override
  protected void onActivated() {
    super.onActivated();

    // Counts are read again on activation, so changes made while another page was shown appear
    // here.
    refreshSimListStatus();
    refreshFriendsStatus();
  }

  private void refreshSimListStatus() {
    StatusTextMenuItem mI = mainMenu.getMenuItem(R.id.sim_guard_sim_list);

    int trustedSimCardsCount = CommandBus.run(AntispamSettings2.ruleCount).getResult();
    mI.setValueText(ResourceText.getFormattedString(R.string.sim_guard_menu_trusted_sim_status,
        new Object[]{Integer.valueOf(trustedSimCardsCount)}));

    // Example: with SIM matching enabled, 0 trusted SIMs gives ATTENTION_REQUIRED for both the
    // item and the page severity, and 2 SIMs gives NORMAL for both. With matching disabled the
    // item is DISABLED and the page severity is left unchanged.
    StatusMenuItem.MenuItemStatus newStatus = StatusMenuItem.MenuItemStatus.DISABLED;
    if (CommandBus.isEnabled(GeneralSettingKeys.SIM_MATCHING_CHANGED).booleanValue()) {
      if (trustedSimCardsCount == 0) {
        newStatus = StatusMenuItem.MenuItemStatus.ATTENTION_REQUIRED;
      } else {
        newStatus = StatusMenuItem.MenuItemStatus.NORMAL;
      }

      setSeverity(trustedSimCardsCount == 0 ? Severity.ATTENTION_REQUIRED : Severity.NORMAL);
    }
    mI.setStatus(newStatus);
  }

  private void refreshFriendsStatus() {
    StatusTextMenuItem mI = mainMenu.getMenuItem(R.id.sim_guard_trusted_friends);

    int trustedFriendsCount = CommandBus.run(AntispamSettings2.whenCount).getResult();
    mI.setValueText(ResourceText.getFormattedString(R.string.sim_guard_menu_trusted_friends_status,
        new Object[]{Integer.valueOf(trustedFriendsCount)}));
  }

  @Override
  public ButtonScreen getMenu() {
    return mainMenu;
  }

  @Override
  public void onItemClick(int senderId) {
    // The superclass sees every click first; the two list items are then handled here as well.
    super.onItemClick(senderId);

    if (senderId == R.id.sim_guard_sim_list) {
      showPage(TrustedSimListPage.class);
    } else if (senderId == R.id.sim_guard_trusted_friends) {
      showPage(TrustedFriendsPage.class);
    }
  }

  @Override
  public void onToggled(SwitchMenuItem sender) {
    if (R.id.sim_guard_notify == sender.getItemId()) {
      CommandBus.runWith(AntiTheftSettingKeys.booleanReverseKey, Boolean.valueOf(sender.isChecked()));
    } else {
      super.onToggled(sender);
    }
  }

  @Override
  public AccessRight getActionKind() {
    return AccessRight.USER;
  }

  @Override
  protected void applyMenuSwitch(boolean isMenuSwitchEnabled) {
    SimGuardFeatureWizard featureWizard = new SimGuardFeatureWizard();
    // The wizard opens only when switching on and when it reports itself applicable; in every
    // other case the base class applies the switch directly.
    if (isMenuSwitchEnabled && featureWizard.isApplicable()) {
      featureWizard.openWizardFrom(this);
    } else {
      super.applyMenuSwitch(isMenuSwitchEnabled);
    }
  }

}
