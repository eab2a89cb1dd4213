/*
 * Configures a setup on top of the base configuration with its own root, alternate and custom
 * registration pages. It binds an empty-name key activation, trial, license controller, and web
 * buy and renew handlers.
 */
package unnamed;

@SuppressWarnings({"unchecked", "rawtypes"})
public class WebJapanKeyActivation extends ActivationConfigBase {

    @Override
    public boolean configure() {
        super.configure();
        // bind handlers
        getHandlers().required(ActivationResultHandler2.class, LicenseActivationHandler.class, UpgradeActivationHandler.class,
                EmptyKeyActivation.class, LicenseCheckHandler.class, TrialActivation.class, LicenseController.class,
                WebBuyAction.class, WebRenewTask.class).optional(LicenseTypeProvider.class, AbstractOfferController.class);

        // define layout
        getPages().setRootPage(WebJapanActivationPage.class);
        getPages().setAlternatePage(WebJapanActivationPage.class);
        getPages().setDetailPage(null);
        getPages().setCustomPage(WebJapanRegistrationPage.class);

        // system menu items
        addMenuItem(inlineTrialMenu());
        // Two key entry items are added, told apart by their description page and key: one for
        // activation, one for renewal.
        addMenuItem(enterKeyMenu().withPage(KeyActivationDescriptionPage.class).withKey("WEB_JAPAN_KEY_ACTIVATION"));
        addMenuItem(enterKeyMenu().withPage(RenewActivationDescriptionPage.class).withKey("WEB_JAPAN_KEY_RENEWAL_ACTIVATION"));
        addMenuItem(buyLicenseMenu());

        // The cast picks the ActivationItem overload of setInfoItem for the null argument.
        getPages().setInfoItem((ActivationItem) null);
        return true;
    }
}
