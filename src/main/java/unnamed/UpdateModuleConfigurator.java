/*
 * Sets up the antivirus modules for a subclass. configureModules registers main-scope modules in
 * three stages: plain classes, one module built through a creator, and late modules. It then
 * registers the antivirus settings and an optional cloud scan module. createUpdateTasks lists the
 * initialization steps. The factory passed in is kept only to build DatabaseUpdateModule.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Base class for modules configurator of antivirus application.
 * 
 */
public abstract class UpdateModuleConfigurator extends BaseModule {

    private UpdateOperationFactory updaterConfigurationFactory;
    
    public UpdateModuleConfigurator(UpdateOperationFactory updaterConfigurationFactory) {
		this.updaterConfigurationFactory = updaterConfigurationFactory;
	}
    
    @Override
    public boolean configureModules()
    {
        registerModules(ModuleScope.MAIN).
                addModules(PermissionRequestHandler.class, QuarantineModule.class).
                addModule(new ObjectFactory.ObjectCreator() {
                    @Override
                    public HandlerOwner createModule() {
                        return new DatabaseUpdateModule(updaterConfigurationFactory);
                    }
                }).
                addModules(ScanLogController.class, ScanController.class, ScheduledScanController.class, OnAccessScanController.class, AntivirusModule.class, CharonReportingModule.class, AntivirusInfoProvider.class, TopTaskMonitor.class).
                addLateModules(ScanStatusTracker.class, ProtectionStatusController.class);

        registerSettings(AntivirusSettings.class);

        getOptionalModules().addModules(CloudScanController.class);
        return true;
    }

    @Override
    public List<InitializationStep> createUpdateTasks()
    {
        // Steps follow array order: four module loads, then ScannerModule. Arrays.asList returns a
        // fixed-size list, so callers cannot add or remove steps.
        InitializationStep[] tasks = { new ModuleLoadStep(32), new ModuleLoadStep(25), new ModuleLoadStep(26), new ModuleLoadStep(7), new ScannerModule() };
        return Arrays.asList(tasks);
    }
}
