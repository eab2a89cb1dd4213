/*
 * Wizard page that offers to save the SIM now in the device as trusted. On attach it reads a value
 * through AntispamSettings2.ruleName into currentImsi, and it reports the page valid only when
 * that value is not blank. A click on toolbarButton8 stores a TrustedSim built from the SIM
 * operator name and that value, then moves the wizard on.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("Add current SIM")
public class AddCurrentSimPage extends AbstractWizardPage {
  private final AddCurrentSimContent content = new AddCurrentSimContent();
  private String currentImsi;

  @Override
  public BaseContentFragment getController() {
    return getContent();
  }

  @Override
  public void attachPage(PageFragment pageFrame) {
    super.attachPage(pageFrame);

    setHeaderTitle(R.string.antitheft_add_trusted_sim);
    setButtons(null, ToolbarButtons.toolbarButton8);
    refreshCurrentImsi();
  }

  /**
   * Also registered as a handler for a GeneralSettingKeys event, so currentImsi and the page
   * validity track later changes and not only the first attach.
   */
  @Handler(declaredIn = GeneralSettingKeys.class, key = "${352}")
  private void refreshCurrentImsi() {
    currentImsi = CommandBus.run(AntispamSettings2.ruleName).getResult();
    new BasePage.ValidityCallback().onValidityChanged(!StringUtils.isBlank(currentImsi));
  }

  @Override
  public void onItemClick(int senderId) {
    if (senderId == ToolbarButtons.toolbarButton8.getId()) {
      // Uses the cached currentImsi, so the saved value is whatever refreshCurrentImsi read last.
      CommandBus.runWith(AntispamSettings2.ownerKey, new TrustedSim(AppContext.getComponent(TelephonyInfo.class).getSimOperatorName(), currentImsi));
      proceed();
      return;
    }

    super.onItemClick(senderId);
  }

  @Override
  public BaseContentFragment getContent() {
    return content;
  }
}
