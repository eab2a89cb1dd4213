/*
 * Status card controller that shows the global product status in its SecurityStatusFragment and,
 * once an action bar is set, as a Severity in that bar. setFragment attaches the fragment,
 * registers the page with CommandBus for status change events and applies the current status at
 * once. A click opens the activation module when the status is NORMAL, and the notification
 * center's root page otherwise.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

public class NotificationPage extends ListenableController
    implements ClickReceiver {
  private ToolbarScreen actionBar;
  private SecurityStatusFragment fragment = new SecurityStatusFragment();

  @Override
  public BaseController getFragment() {
    return getFragment4();
  }

  public void setFragment(SecurityStatusFragment fragment) {
    this.fragment = fragment;
    this.fragment.attachTo(this);
    CommandBus.registerHandler(this);
    // Applying the current status here lets the fragment show it without waiting for the next
    // change. An action bar set later is updated only on that next change.
    onGlobalStatusChanged(CommandBus.query(Settings2.GLOBAL_STATUS));
  }

  @Handler(declaredIn = Settings2.class, key = "${751}")
  public void onGlobalStatusChanged(StatusReport globalStatus) {
    fragment.updateState(globalStatus);

    if (actionBar != null) {
      actionBar.setStatus(toLocalStatus(globalStatus));
    }
  }

  protected Severity toLocalStatus(StatusReport globalStatus) {
    // ATTENTION_REQUIRED and SECURITY_RISK map to the Severity of the same name; every other
    // status yields NORMAL.
    Severity severity = Severity.NORMAL;

    if (globalStatus.getStatus() == ProductStatus.ATTENTION_REQUIRED) {
      severity = Severity.ATTENTION_REQUIRED;
    } else if (globalStatus.getStatus() == ProductStatus.SECURITY_RISK) {
      severity = Severity.SECURITY_RISK;
    }
    return severity;
  }

  @Override
  public void onItemClick(int senderId) {
    super.onItemClick(senderId);
    GuiModuleNavigationPath navigationPath;

    if (CommandBus.query(Settings2.GLOBAL_STATUS).getStatus() ==
        ProductStatus.NORMAL) {
      navigationPath = GuiModuleNavigationPath
          .create(PageModules.ModuleId.ACTIVATION);
    } else {
      navigationPath = createNotificationCenterPath();
    }

    NavigationHelper.openPage(navigationPath);
  }

  private GuiModuleNavigationPath createNotificationCenterPath() {
    List groupList =
        CommandBus.query(Settings2.GROUP_LIST);
    GuiModuleNavigationPath result = GuiModuleNavigationPath.create(
        (Class) NavigationHelper.getModulesRootControllers()
            .get(PageModules.ModuleId.NOTIFICATION_CENTER));
    return result;
  }

  public SecurityStatusFragment getFragment4() {
    return fragment;
  }

  public void setActionBar(ToolbarScreen actionBar) {
    this.actionBar = actionBar;
  }
}
