/*
 * Sets up the app's main module. It records the main and page activity classes and the product
 * type, declares primary- and secondary-scope components, and registers core services such as
 * device administration and notifications. Several entries depend on configuration flags or on the
 * API level being at least 23. The base init runs first, and a NotificationGroupRegistrar is
 * created at the end.
 */
package unnamed;

import com.quanorix.ems.gui.MainActivity;
import com.quanorix.ems.gui.PageActivity;
import com.quanorix.commoncore.core.broadcast.AdminReceiver;

import java.util.Arrays;
import java.util.List;

public class MainModuleSetup extends BaseModule {
    @Override
    public boolean init() {
        super.init();
        ModuleRootControllerRegistry.setMainActivity(MainActivity.class);
        ModuleRootControllerRegistry.setPageActivity(PageActivity.class);
        ModuleRootControllerRegistry.registerModuleControllers();
        AppInfo.setProductType("ems");

        // The primary scope needs only the activation-finished and external-intent handlers.
        scope(ModuleScope.PRIMARY)
                .require(ActivationFinishedHandler.class, ExternalIntentHandler.class);

        // The conditions are read when init runs: premiumFeatureEnabled adds the antitheft
        // feature, optOut adds the rating handler, and API 23 or later adds the permission warning
        // handler.
        scope(ModuleScope.SECONDARY)
                .provideIf(EmsConfig.getCurrent().premiumFeatureEnabled, AntitheftFeature2.class)
                .require(NotificationPermissionManager.class,
                        PreferenceObserverHandler.class,
                        AntiTheftCommandHandler2.class,
                        PremiumExpiredNotificationHandler.class)
                .requireIf(EmsConfig.getCurrent().optOut, RatingRequestHandler.class)
                .provide(PeriodicStatusMonitor.class,
                        DefaultRecordStorage.class,
                        ConditionalFeatureModule.class)
                .requireIf(Clock.isApiLevelAtLeast(23), PermissionWarningHandler.class)
        ;

        // Bound only when the API level is at least 23 and its own availability check passes;
        // unlike the class-based entries, the instance is created here.
        if (Clock.isApiLevelAtLeast(23) && FeatureController.isAvailable()) {
            scope(ModuleScope.SECONDARY).bind(FeatureController.class, new FeatureController());
        }

        getRegistry()
                .register(DeviceAdminManager.class, new DeviceAdminManager(AdminReceiver.class))
                .register(NotificationManager2.class, new NotificationManager2())
                .register(AppEnvironment.class, new AppEnvironment())
                .registerAll(ScreenProtectionFeature.class,
                        OptimizationManager.class,
                        AntitheftSettingsB.class)
                .registerIf(EmsConfig.getCurrent().isAuditCapable(), AmazonPushModule.class)
                .registerOne(PackageReceiver.class)
                .registerIf(EmsConfig.getCurrent().isNonAmazonStore(), FirebaseRegistrationModule.class)
                .registerIf(EmsConfig.getCurrent().verboseLogging, PackageResourceLoader.class)
                .requireAll(PasswordSettings.class,
                        AntiTheftCommandHandler3.class,
                        SecurityIssuesStatusHandler.class,
                        AgentHandler.class,
                        AppDescriptionHandler.class,
                        AutoDiscoveryHandler.class,
                        RetryBackoffHandler.class);

        // The instance is not kept; only the work of its constructor has an effect.
        new NotificationGroupRegistrar();

        return true;
    }

    @Override
    public List<SubModule> getSubModules() {
        return Arrays.<SubModule>asList(new PreferencesUpgrade());
    }
}
