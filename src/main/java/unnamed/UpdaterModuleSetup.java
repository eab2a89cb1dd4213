/*
 * Extends the update module configurator by passing the update factory to the base class. After
 * the base init it requires the threat action handlers and antivirus benefits in secondary scope,
 * and it adds two settings upgrade submodules.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class UpdaterModuleSetup extends UpdateModuleConfigurator {

    public UpdaterModuleSetup(UpdateOperationFactory updaterConfigurationFactory) {
        super(updaterConfigurationFactory);
    }

    @Override
    public boolean init() {
        super.init();
        scope(ModuleScope.SECONDARY)
                .require(ThreatActionHandlers.class)
                .require(AntivirusProtectionBenefits.class);

        return true;
    }

    @Override
    public List<SubModule> getSubModules() {
        return Arrays.<SubModule>asList(
                new AntivirusSettingsUpgrade(),
                new SecondaryListenerUpgrade());
    }
}
