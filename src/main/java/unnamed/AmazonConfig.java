/*
 * Carrier setup that registers activation, upgrade, key, trial and special-offer modules in the
 * main scope and license handling in the secondary scope. It adds five menu items and sets
 * ActivationTypesPage and SpecialOfferPage as the activation and purchase pages.
 */
package unnamed;

public class AmazonConfig extends ActivationConfigBase {

    @Override
    public boolean initialize() {
        // Unlike the other ActivationConfigBase subclasses here, the inherited initialization runs
        // first.
        super.initialize();

        defaultScope().addModules(ActivationResultHandler2.class, AutomaticActivationHandler.class, UpgradeActivationHandler.class, LicenseKeyActivationHandler.class, TrialActivation.class, SpecialOfferManager.class).addComponents(ActivationResultHandler.class, SpecialOfferNotificationHandler.class);
        scope(ModuleScope.SECONDARY).addModules(LicenseActionHandlers.class, LicenseCheckHandler.class).addComponents(LicenseTypeProvider.class);

        addMenuItem(trialMenu());
        addMenuItem(inlineTrialMenu());
        addMenuItem(enterKeyMenu());
        addMenuItem(googlePlayBuyMenu());
        addMenuItem(appMarketMenu());

        if (EmsConfig.getCurrent().getFlag("9e5b937a-e071-40d7-9bb8-b3b63ecc026d")) {
            scope(ModuleScope.SECONDARY).addModules(AdwordsModule.class);
        }

        activationUi().setActivationPage(ActivationTypesPage.class);
        activationUi().setPurchasePage(SpecialOfferPage.class);

        return true;
    }
}
