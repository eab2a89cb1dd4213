/*
 * Contract for supplying the navigation path a page should open.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;

public abstract interface NavigationPathProvider {
  public abstract GuiModuleNavigationPath getNavigationPath();
}
