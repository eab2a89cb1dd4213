/*
 * Builds the license configuration from the current product settings and registers the license
 * manager and the restoring license provider. It also adds a hidden activation item for license
 * resync. The LicenseProvider entry is a LicenseRestoreModule, which reads the LicenseManager4
 * registered in the same chain.
 */
package unnamed;

public class LicensingModuleSetup extends BaseModule {
    @Override
    public boolean init() {
        ProductConfig productConfig = EmsConfig.getCurrent();
        // Arguments in order: first period for PREMIUM, first period for FREE, the sample rate,
        // the fixed value 90 and two file names, all handed to LicenseConfig.
        LicenseManager3.LicenseConfig licensingModuleConfig = new LicenseManager3.LicenseConfig(
                productConfig.getFirstPeriod(LicenseCategory.PREMIUM),
                productConfig.getFirstPeriod(LicenseCategory.FREE),
                productConfig.sampleRate,
                90L,
                "sysengine2.raw",
                "sysengine2.dat");

        getRegistry()
                .register(LicenseManager4.class, new LicenseManager4())
                .register(LicenseProvider.class, new LicenseRestoreModule(licensingModuleConfig))
                .registerAll(OpenConverterLinkCommand.class)
                .registerAlias(ActivationErrorsTable.class)
                .requireAll(LicenseExpiryInfo.class);

        // The item repository is looked up here, so it must already be registered when this init
        // runs.
        ComponentRegistry.get(ActivationItemRepository.class)
                .addItem(new ActivationItem.ActivationItemBuilder()
                        .setEventType(ExtendedEventTypes.LICENSE_RESYNC)
                        .setGroup(ActivationGroup.INVISIBLE)
                        .setId("LICENSE_RESYNC_KEY")
                        .build());
        return true;
    }
}
