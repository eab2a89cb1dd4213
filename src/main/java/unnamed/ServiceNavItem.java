/*
 * Fixed information-level notification entry for the service section. It has title and description
 * resources, no navigation path and the highest possible priority value.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;

public class ServiceNavItem extends NotificationController {
    @Override
    public NotificationData buildData() {
        return new NotificationData(R.string.serviceTitle, R.string.serviceTitle, R.string.serviceDescription, -2, "service");
    }

    @Override
    public NotificationSeverity getSeverity() {
        return NotificationSeverity.INFORMATION;
    }

    @Override
    public GuiModuleNavigationPath getNavigationPath() {
        return null;
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }
}
