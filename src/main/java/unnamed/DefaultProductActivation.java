/*
 * Configures the default activation setup on top of the base configuration. It binds required and
 * optional handlers, a primary-scope handler group, five system menu items, the activation types
 * and special offer pages, and a titled info page. One extra primary-scope module is bound only
 * when a remote config flag is set.
 */
package unnamed;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class DefaultProductActivation extends ActivationConfigBase {

    @Override
    public boolean configure() {
        // Runs the base setup first, so the bindings below add to it.
        super.configure();
        // bind handlers
        getHandlers().required(ActivationResultHandler2.class, LicenseActivationHandler.class, AutomaticActivationHandler.class,
                UpgradeActivationHandler.class, LicenseKeyActivationHandler.class, TrialActivation.class, SpecialOfferManager.class)
                .optional(LicenseTypeProvider.class, SpecialOfferNotificationHandler.class);

        // bind activation scope handlers
        forScope(ModuleScope.PRIMARY).withHandlers(LicenseController.class, FrontendDescriptorTypeA.class,
                FrontendDescriptorTypeB.class, LicenseCheckHandler.class, LicenseActionHandlers.class)
                .withOptionalHandlers(DealCodeProvider.class);

        // bind system menu items
        addMenuItem(trialMenu());
        addMenuItem(inlineTrialMenu());
        addMenuItem(enterKeyMenu());
        addMenuItem(googlePlayBuyMenu());
        addMenuItem(appMarketMenu());


        // The flag is read on each configure call; when it is false, the extra module is not bound
        // at all.
        if (EmsConfig.getCurrent().getFlag("9e5b937a-e071-40d7-9bb8-b3b63ecc026d")) {
            forScope(ModuleScope.PRIMARY).withHandlers(AdwordsModule.class);
        }

        // layout binding
        getPages().setRootPage(ActivationTypesPage.class);
        getPages().setDetailPage(SpecialOfferPage.class);

        // set informative page
        getPages().setInfoPage(newInfoBuilder().setShowTitle(true).build());

        return true;
    }
}
