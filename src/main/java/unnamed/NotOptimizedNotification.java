/*
 * Attention-level notification telling the user the device is not fully optimized; opening it
 * navigates to OptimizationMainPage.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.ems.R;

public class NotOptimizedNotification extends NotificationController {

  @Override
  protected NotificationData buildData() {
    String title = ResourceText.getString(R.string.antitheft_portal_device_not_fully_optimized);
    String body = ResourceText.getString(R.string.web_portal_your_device_is_not_fully_optimized);

    // The same title string fills both of the first two fields, and the body is the longer
    // explanation.
    return new NotificationData(title, title, body);
  }

  @Override
  public int getPriority() {
    return 201;
  }

  @Override
  public NotificationSeverity getSeverity() {
    return NotificationSeverity.ATTENTION;
  }

  @Override
  public GuiModuleNavigationPath getNavigationPath() {
    return GuiModuleNavigationPath.create(OptimizationMainPage.class);
  }

}
