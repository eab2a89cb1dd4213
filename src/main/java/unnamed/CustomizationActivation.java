/*
 * Configures an activation setup whose root and alternate page are the same activation page, with
 * no detail page. IMSI-based automatic activation and a web link handler are among its required
 * handlers.
 */
package unnamed;

@SuppressWarnings({"unchecked", "rawtypes"})
public class CustomizationActivation extends ActivationConfigBase {

    @Override
    public boolean configure() {
        // bind handlers
        getHandlers().required(ActivationResultHandler2.class,
                LicenseActivationHandler.class, ImsiFallbackActivation.class,
                UpgradeActivationHandler.class, LicenseKeyActivationHandler.class,
                LicenseCheckHandler.class, WebLinkHandler.class)
                .optional(LicenseTypeProvider.class, AbstractOfferController.class);

        // define layout
        getPages().setRootPage(TelekomActivationPage.class);
        getPages().setAlternatePage(TelekomActivationPage.class);
        getPages().setDetailPage(null);

        // specify system menu items
        addMenuItem(resyncErrorsMenu());
        // The resync-errors item is added and the plain resync item removed; this method does not
        // call super.configure().
        removeMenuItem(resyncMenu());
        addMenuItem(enterKeyMenu());

        return true;
    }
}
