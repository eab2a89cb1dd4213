/*
 * Carrier setup with LicenseActivationPage for activation and reactivation and PremiumPurchasePage
 * for purchase. It registers the same handlers as ImsiActivationConfig, with
 * LicenseActivationHandler and AutomaticActivationHandler in place of ImsiRequiredActivation and
 * HashedImsiActivation, and adds only the key item.
 */
package unnamed;

public class PremiumPageActivationConfig extends ActivationConfigBase {

    @Override
    public boolean initialize() {
        defaultScope().addModules(ActivationResultHandler2.class, LicenseActivationHandler.class, AutomaticActivationHandler.class, UpgradeActivationHandler.class, LicenseKeyActivationHandler.class, LicenseCheckHandler.class, WebLinkHandler.class).addComponents(LicenseTypeProvider.class, ActivationResultHandler.class);
        activationUi().setActivationPage(LicenseActivationPage.class);
        activationUi().setReactivationPage(LicenseActivationPage.class);
        activationUi().setPurchasePage(PremiumPurchasePage.class);

        addMenuItem(enterKeyMenu());

        return true;
    }
}
