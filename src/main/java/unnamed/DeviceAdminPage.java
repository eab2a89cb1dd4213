/*
 * Page that asks the user to enable device administration, used both as a wizard step and on its
 * own. requestAdminActivation leaves the page only once: it moves the wizard on, or goes back when
 * there is no wizard. The confirm button and the wizard's NEXT event both check the admin state;
 * when it is off they mark the page for restore and dispatch a request to enable it. Auto-refresh
 * and the handled event leave the page once admin is active.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("Activate Device admin")
public class DeviceAdminPage extends AbstractWizardPage {
  private UninstallProtectionPage adminPage = new UninstallProtectionPage();
  /**
   * Set on the first exit and never cleared, so any later call from the event, the refresh or the
   * button does nothing.
   */
  private boolean adminRequested = false;

  @Override
  public BaseContentFragment getController() {
    return getAdminPage();
  }

  @Override
  public BaseController getFragment() {
    return getAdminPage();
  }

  public UninstallProtectionPage getAdminPage() {
    return adminPage;
  }

  @Override
  public void attachPage(final PageFragment pageFrame) {
    super.attachPage(pageFrame);

    setHeaderTitle(R.string.startup_uninstall_protection);
    setButtons(null, ToolbarButtons.toolbarButton8);

    // check admin without wizard
    if (!hasWizardController2() && isAdminActive()) {
      requestAdminActivation();
    }
  }

  @Handler(declaredIn = ExtendedEventTypes.class, key = "${292}")
  public void requestAdminActivation() {
    if (!adminRequested) {
      adminRequested = true;

      if (hasWizardController2()) {
        wizardController.handleEvent(Event.NEXT);
      } else {
        goBack();
      }
    }
  }

  @Override
  public void checkAutoRefresh() {
    super.checkAutoRefresh();

    if (isAdminActive()) {
      requestAdminActivation();
    }
  }

  @Override
  public void onItemClick(final int itemCode) {
    if (itemCode == ToolbarButtons.toolbarButton8.getCode()) {
      // Leaves only if admin is already active. Otherwise handleAdminState has dispatched the
      // enable request and the page stays.
      if (handleAdminState()) {
        requestAdminActivation();
      }
    } else {
      super.onItemClick(itemCode);
    }
  }

  private boolean handleAdminState() {
    final boolean isAdmin = isAdminActive();

    if (!isAdmin) {
      // remember page state
      if (hasWizardController2()) {
        // Only possible inside a wizard; on its own the page has no wizard page to mark.
        wizardController.getCurrentPage().setShouldRestore(true);
      }

      // ask the user to enable device administration
      CommandBus.dispatch(LicenseProperties.REQUEST_DEVICE_ADMIN, R.string.antitheft_enable_uninstall_protection_info_settings);
    }

    return isAdmin;
  }

  private boolean isAdminActive() {
    return CommandBus.get(LicenseProperties.DEVICE_ADMIN_ACTIVE).getValue();
  }

  @Override
  public boolean handleEvent(final EventInfo event) {
    // NEXT passes only when admin is active; any other event is allowed.
    if (event == Event.NEXT) {
      return handleAdminState();
    }
    return true;
  }

  private boolean hasWizardController2() {
    return wizardController != null;
  }
}
