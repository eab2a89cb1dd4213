/*
 * Builds the map from each module id to the class of its root navigation page and passes it to the
 * inherited setModulesRootControllers. Each call builds a new map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of controllers for each root of navigation for each module
 */
public class ModuleRootControllerRegistry extends NavigationHelper {

    /**
     * Utility method to register the root navigation controllers for each module
     */
    public static void registerModuleControllers() {
        Map modulesRootControllers = new HashMap<>();
        modulesRootControllers.put(PageModules.ModuleId.ANTIVIRUS, AntivirusMainPage.class);
        modulesRootControllers.put(PageModules.ModuleId.ANTITHEFT, AntitheftHomePage.class);
        modulesRootControllers.put(PageModules.ModuleId.ANTISPAM, AntispamMenuPage.class);
        modulesRootControllers.put(PageModules.ModuleId.ANTIPHISHING, AntiphishingMainPage.class);
        modulesRootControllers.put(PageModules.ModuleId.SETTINGS, GeneralSettingsScreen.class);
        modulesRootControllers.put(PageModules.ModuleId.SECURITY_REPORT, SecurityReportPage2.class);
        // The notification center root depends on ActivationCache: StatusPage2 when it reports
        // support, NotificationCenterPage otherwise.
        if (ActivationCache.isNotificationCenterSupported()) {
            modulesRootControllers.put(PageModules.ModuleId.NOTIFICATION_CENTER, StatusPage2.class);
        } else {
            modulesRootControllers.put(PageModules.ModuleId.NOTIFICATION_CENTER, NotificationCenterPage.class);
        }
        modulesRootControllers.put(PageModules.ModuleId.SECURITY_AUDIT, SecurityAuditScreen.class);
        modulesRootControllers.put(PageModules.ModuleId.MORE, MoreTabletScreen.class);
        modulesRootControllers.put(PageModules.ModuleId.ACTIVATION, BuyLicensePage.class);

        // The map is handed over only after all ten modules have entries.
        setModulesRootControllers(modulesRootControllers);
    }
}
