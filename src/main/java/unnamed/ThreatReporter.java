package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;

/**
 * Opens the page a threat notification points to.
 */
public class ThreatReporter {

	public static void navigateTo(GuiModuleNavigationPath path) {
		NavigationHelper.openPage(path);
	}
}
