/*
 * Sets up the antiphishing feature in secondary scope. A factory builds an AntiphishingManager
 * with three URL handler components, three more classes are provided, one status controller is
 * required and AntiphishingSettings is bound. It carries two upgrade submodules, and
 * FeatureListProvider adds it only when cacheEnabled is set.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

class ProtectionModuleSetup extends BaseModule {
    @Override
    public boolean init() {
        scope(ModuleScope.SECONDARY)
                .bindFactory(new ObjectFactory.Factory() {
                    @Override
                    public Object create() {
                        return buildManager();
                    }

                    public AntiphishingManager buildManager() {
                        // Handlers are added in this order, and addComponent returns the manager,
                        // which is what lets the calls chain.
                        return new AntiphishingManager()
                                .addComponent(new BrowserUrlHandler())
                                .addComponent(new ObserverUrlHandler())
                                .addComponent(new ServiceUrlHandler());
                    }
                })
                .provide(HistoryCommandHandler.class,
                        AntiphishingSettingsProvider.class,
                        PrescriptionRefresher.class)
                .require(AntiphishingStatusController.class);

        bindClass(AntiphishingSettings.class);
        return true;
    }

    @Override
    public List<SubModule> getSubModules() {
        return Arrays.<SubModule>asList(
                new BrowserUrlHandlerUpgrade(),
                new AntiphishingDataUpgrade());
    }
}
