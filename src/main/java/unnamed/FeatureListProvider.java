/*
 * Builds the ordered list of feature modules from the current EmsConfig. Five modules are always
 * added first, then each configuration check adds at most one optional module, and
 * ServiceRegistrationModule always comes last. The list is returned in that order.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class FeatureListProvider implements FeatureSource
{
    @Override
    public List<BaseModule> getFeatures()
    {
        EmsConfig config = EmsConfig.getCurrent();

        List<BaseModule> modules = new LinkedList<BaseModule>();
        modules.add(new ComponentRegistry3());
        modules.add(new MainModuleSetup());
        modules.add(new LicensingModuleSetup());
        // Produced by a factory that is given the configuration, rather than constructed directly
        // like the others.
        modules.add(new CarrierProviderFactory(config).create());
        modules.add(new VersionCheckModuleSetup());

        // Needs both the legacyMode flag and the availability check to pass.
        if (config.legacyMode && PlayServicesHelper.isAvailable())
        {
            modules.add(new ModuleRegistrar());
        }

        // Read by key through getFlag rather than from a typed field.
        if (config.getFlag("ba250041-b817-4551-94a9-b08232eb7031"))
        {
            modules.add(new SeatDataComponentRegistry(new AntitheftFeatureStatus()));
        }
        if (config.offlineMode)
        {
            modules.add(new UpdaterModuleSetup(new UpdateServerConfig()));
        }
        if (config.logEnabled)
        {
            modules.add(new CoreModuleSetup());
        }
        if (config.syncEnabled)
        {
            // The antispam module gets its two upgrade submodules from here instead of declaring
            // them itself.
            AntispamModuleInitializer antispamComponent = new AntispamModuleInitializer();
            antispamComponent.setSubModules(Arrays.<SubModule>asList(new RulesUpgrade(), new ListenerBackedUpgrade()));
            modules.add(antispamComponent);
        }
        if (config.cacheEnabled)
        {
            modules.add(new ProtectionModuleSetup());
        }
        if (config.debugEnabled2)
        {
            modules.add(new SecurityAuditFeature());
        }

        // Combines remoteFeatureAllowed with the enterprise-mode checks in EmsConfig.
        if (config.isExtendedFeatureSet())
        {
            modules.add(new SecurityModuleInitializer());
        }

        modules.add(new ServiceRegistrationModule());
        return modules;
    }
}
