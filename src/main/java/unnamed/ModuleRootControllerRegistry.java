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
        // Each module key maps to the class of its root page. Putting a key again replaces its
        // earlier class.
        Map modulesRootControllers = new HashMap<>();
        modulesRootControllers.put(ModuleRegistry.ModuleKey.ANTIVIRUS, AntivirusMainPage.class);
        modulesRootControllers.put(ModuleRegistry.ModuleKey.ANTITHEFT, AntitheftHomePage.class);
        modulesRootControllers.put(ModuleRegistry.ModuleKey.ANTISPAM, AntispamMenuPage.class);
        modulesRootControllers.put(ModuleRegistry.ModuleKey.ANTIPHISHING, AntiphishingMainPage.class);
        modulesRootControllers.put(ModuleRegistry.ModuleKey.SETTINGS, GeneralSettingsScreen.class);
        modulesRootControllers.put(ModuleRegistry.ModuleKey.SECURITY_REPORT, SecurityReportPage2.class);
        // The notification-center root is chosen once, when this method runs. A later change in
        // ActivationCache does not affect the map already handed over.
        if (ActivationCache.isNotificationCenterSupported()) {
            modulesRootControllers.put(ModuleRegistry.ModuleKey.NOTIFICATION_CENTER, StatusPage2.class);
        } else {
            modulesRootControllers.put(ModuleRegistry.ModuleKey.NOTIFICATION_CENTER, NotificationCenterPage.class);
        }
        modulesRootControllers.put(ModuleRegistry.ModuleKey.SECURITY_AUDIT, SecurityAuditScreen.class);
        modulesRootControllers.put(ModuleRegistry.ModuleKey.MORE, MoreTabletScreen.class);
        modulesRootControllers.put(ModuleRegistry.ModuleKey.ACTIVATION, BuyLicensePage.class);

        // The whole map is passed in one call once all keys are filled.
        setModulesRootControllers(modulesRootControllers);
    }
}
