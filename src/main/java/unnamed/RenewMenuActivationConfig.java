/*
 * Carrier setup with ActivationOptionsPage for activation and reactivation and no purchase page.
 * It registers the same handlers as InfoPageActivationConfig, removes the resync item and adds the
 * key item and a renew item moved to the RENEW group, but sets no summary.
 */
package unnamed;

public class RenewMenuActivationConfig extends ActivationConfigBase {

    @Override
    public boolean initialize() {
        defaultScope().addModules(ActivationResultHandler2.class, LicenseActivationHandler.class, AutomaticActivationHandler.class, UpgradeActivationHandler.class, LicenseKeyActivationHandler.class, LicenseCheckHandler.class, WebRenewTask.class).addComponents(LicenseTypeProvider.class, ActivationResultHandler.class);
        activationUi().setActivationPage(ActivationOptionsPage.class);
        activationUi().setReactivationPage(ActivationOptionsPage.class);
        activationUi().setPurchasePage(null);

        removeMenuItem(resyncMenu());
        addMenuItem(enterKeyMenu());
        addMenuItem(renewLicenseMenu().setCategory(ActivationGroup.RENEW));

        return true;
    }

}
