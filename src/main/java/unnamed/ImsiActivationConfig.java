/*
 * Carrier setup that registers ImsiRequiredActivation and HashedImsiActivation with the upgrade,
 * key, license-check and web-link handlers. It uses LicenseOptionsPage for activation and
 * reactivation and PremiumPurchasePage for purchase, and adds no menu items.
 */
package unnamed;

public class ImsiActivationConfig extends ActivationConfigBase {

    @Override
    public boolean initialize() {
        defaultScope().addModules(ActivationResultHandler2.class, ImsiRequiredActivation.class, HashedImsiActivation.class, UpgradeActivationHandler.class, LicenseKeyActivationHandler.class, LicenseCheckHandler.class, WebLinkHandler.class).addComponents(LicenseTypeProvider.class, ActivationResultHandler.class);
        activationUi().setActivationPage(LicenseOptionsPage.class);
        activationUi().setReactivationPage(LicenseOptionsPage.class);
        activationUi().setPurchasePage(PremiumPurchasePage.class);

        return true;
    }

}
