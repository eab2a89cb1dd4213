/*
 * Sets up the module's services on startup. initialize registers one instance of each service
 * through registry() and ComponentRegistry, and hands one CommandDispatcher instance to both
 * CommandBus and ComponentRegistry. It then registers the debug monitor registry and its three
 * monitors, but only when ComponentRegistry2 has none yet. It returns true on every path. The two
 * static methods pass their arguments straight to IntentHelper.
 */
package unnamed;

public class AppInitializer extends BaseModule {

    @Override
    public boolean initialize() {
        {
            // Created once and kept in a local so that CommandBus and ComponentRegistry hold the
            // same instance.
            CommandDispatcher commandDispatcher = new CommandDispatcher();
            registry()
                    .register(SettingsManager.class, new SettingsManager())
                    .register(AppPaths.class, new AppPaths())
                    .register(StoragePaths.class, new StoragePaths())
                    .register(TelephonyInfo.class, new TelephonyInfo())
                    .register(SubscriberIdReader.class, new SubscriberIdReader())
                    .register(AppIcons.class, new AppIcons())
                    .register(AppIconLoader.class, new AppIconLoader())
                    .register(MainThreadScheduler.class, new MainThreadScheduler())
                    .register(ConnectivityHelper.class, new ConnectivityHelper())
                    .register(AlarmScheduler.class, new AlarmScheduler())
                    .register(ProcessController.class, new ProcessController())
                    .register(NumberMatcher.class, new NumberMatcher());
            CommandBus.setDispatcher(commandDispatcher);
            ComponentRegistry.register(CommandDispatcher.class, commandDispatcher);
            ComponentRegistry.register(TaskManager.class, new TaskManager());
            ComponentRegistry.register(BroadcastDispatcher.class, new BroadcastDispatcher());
            ComponentRegistry.register(LocationProviderCommand.class, new LocationProviderCommand());
            ComponentRegistry.register(StatisticsService.class, new StatisticsService());
            ComponentRegistry.register(ProductConfigLoader.class, new ProductConfigLoader());
        }

        ComponentRegistry2 registry = ComponentRegistry2.getInstance();
        DebugMonitorRegistry debugMonitorRegistry = registry.getComponent(DebugMonitorRegistry.class);
        // Because of this null check, a second initialize call keeps the existing monitor registry
        // and does not add the three monitors again.
        if (debugMonitorRegistry == null) {
            registry.register(DebugMonitorRegistry.class, new DebugMonitorRegistry());
            registry()
                    .addMonitors(JavaCrashMonitor.class,
                            LogcatMonitor.class,
                            TaskWorkerDebugMonitor.class);
        }
        return true;
    }

    public static void launchActivity(String action, android.net.Uri uri) {
        IntentHelper.launchActivity(action, uri);
    }

    public static void openUri(android.net.Uri uri) {
        IntentHelper.openUri(uri);
    }
}
