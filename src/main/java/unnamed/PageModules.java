/*
 * Translates between ModuleId values and root page classes using the map from
 * NavigationHelper.getModulesRootControllers.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.controllers.NavigationStack;

import java.util.Iterator;
import java.util.Map;

public class PageModules {
  public static Class<?> getPageClass(ModuleId moduleId) {
    Class result = (Class) NavigationHelper.getModulesRootControllers().get(moduleId);

    // A missing module is logged and null is returned to the caller.
    if (result == null) {
      Logger.log(LogZones.FLAG_ERROR, GuiModuleNavigationPath.class,
          new Object[] {"${572}", moduleId});
    }

    return result;
  }

  public static ModuleId getModuleId(Class<?> pageClass) {
    ModuleId result = null;
    Iterator it = NavigationHelper.getModulesRootControllers().entrySet().iterator();

    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      // Classes are compared by identity and the first match wins; a class that no module maps to
      // yields null.
      if (entry.getValue() == pageClass) {
        result = (ModuleId) entry.getKey();
        break;
      }
    }

    return result;
  }

  public static ModuleId getStackModuleId(NavigationStack navigationStack) {
    ModuleId result = null;
    NavigationStack.NavigationEntry firstItem = navigationStack.bottom();

    // An empty stack has no bottom entry, so the result stays null.
    if (firstItem != null) {
      result = getModuleId(firstItem.getController());
    }
    return result;
  }

  public static enum ModuleId {
    ANTIVIRUS,
    ANTISPAM,
    ANTITHEFT,
    APPLICATION_CONTROL,
    SETTINGS,
    NOTIFICATION_CENTER,
    SECURITY_AUDIT,
    ANTIPHISHING,
    MORE,
    ACTIVATION,
    DEVICE_MANAGEMENT,
    SECURITY_REPORT;
  }
}
