/*
 * Configures an activation setup on top of the base configuration. It binds trial, license
 * controller, web buy and web renew handlers beside the usual activation handlers, and adds trial,
 * key entry, buy and renew menu items, the activation types and special offer pages and a titled
 * info page.
 */
package unnamed;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ProfileActivation extends ActivationConfigBase {

    @Override
    public boolean configure() {
        super.configure();
        // bind handlers
        getHandlers().required(ActivationResultHandler2.class, LicenseActivationHandler.class, AutomaticActivationHandler.class,
                UpgradeActivationHandler.class, LicenseKeyActivationHandler.class, LicenseCheckHandler.class, TrialActivation.class, LicenseController.class,
                WebBuyAction.class, WebRenewTask.class).optional(LicenseTypeProvider.class, AbstractOfferController.class);

        // bind system menu items
        addMenuItem(trialMenu());
        addMenuItem(enterKeyMenu());
        addMenuItem(buyLicenseMenu());
        addMenuItem(renewLicenseMenu());

        // layout binding
        getPages().setRootPage(ActivationTypesPage.class);
        getPages().setDetailPage(SpecialOfferPage.class);

        // set informative page
        getPages().setInfoPage(newInfoBuilder().setShowTitle(true).build());

        return true;
    }
}
