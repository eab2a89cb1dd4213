/*
 * Carrier setup with ActivationTypesPage for activation and reactivation and no purchase page. It
 * adds the key item and a renew item moved to the RENEW group, removes the resync item, and shows
 * a summary.
 */
package unnamed;

public class InfoPageActivationConfig extends ActivationConfigBase {

    @Override
    public boolean initialize() {
        defaultScope().addModules(ActivationResultHandler2.class, LicenseActivationHandler.class, AutomaticActivationHandler.class, UpgradeActivationHandler.class, LicenseKeyActivationHandler.class, LicenseCheckHandler.class, WebRenewTask.class).addComponents(LicenseTypeProvider.class, ActivationResultHandler.class);
        activationUi().setActivationPage(ActivationTypesPage.class);
        activationUi().setReactivationPage(ActivationTypesPage.class);
        activationUi().setPurchasePage(null);

        addMenuItem(enterKeyMenu());
        addMenuItem(renewLicenseMenu().setCategory(ActivationGroup.RENEW));
        removeMenuItem(resyncMenu());
        // The summary starts empty rather than from defaultInfoBuilder, so only visibility and the
        // retail help link are set.
        activationUi().setSummary(newInfoBuilder().setVisible(true).setLink(HelpLinks.retailHelp).build());

        return true;
    }
}
