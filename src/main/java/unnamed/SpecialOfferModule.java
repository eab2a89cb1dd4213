package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

/**
 * Modul slúži na manažovanie specialnej ponuky.
 *
 */
public class SpecialOfferModule extends ListenableController implements ClickReceiver {

    /**
     * Null when no offer is active. The banner then falls back to the upgrade button for free or
     * trial licences, or to the bare footer otherwise.
     */
    private DiscountedOffer offer;
    private final SpecialOfferBanner banner = new SpecialOfferBanner();

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseController getFragment() {
        return getBanner();
    }

    /**
     * Metóda načíta údaje o ponuke zo settings
     * a pripraví modul pre prijatie eventov.
     */
    public void loadOffer() {
        // Handlers and the click listener are attached before the stored offer is read. The
        // initial read is then applied the same way as a pushed change.
        CommandBus.registerHandler(this);
        banner.setClickListener(this);
        applyOffer((DiscountedOffer) CommandBus.sendCommand(EventTypes.offerEvent).getValue());
    }

    /**
     * Metóda naplnení objekt ponuky novými dátami.
     *
     * @param data údaje s ponuke.
     */
    @Handler(declaredIn = AccessCommands.class, key = "${381}")
    public void onOfferChanged(DiscountedOffer data) {
        applyOffer(data);
    }

    @Handler(declaredIn = AccessCommands.class, key = "${382}")
    public void onOfferRefreshed(DiscountedOffer data) {
        applyOffer(data);
    }

    @Handler(declaredIn = AccessCommands.class, key = "${383}")
    public void onOfferCleared() {
        applyOffer(null);
    }

    /**
     * Nastaví aktuálnu ponuku bannera.
     *
     * @param data údaje o ponuke.
     */
    private void applyOffer(DiscountedOffer data) {
        // Every update path ends here. A non-null offer shows the discount. Null shows
        // upgrade-only for free or trial licences, otherwise the footer alone.
        offer = data;
        if (offer != null) {
            showBanner();
        } else {
            if (LicenseUtils2.isFree() || LicenseUtils2.isTrial()) {
                banner.showUpgradeOnly();
            } else {
                banner.showFooterOnly();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param senderId {@inheritDoc}
     */
    @Override
    public void onItemClick(int senderId) {
        // The discount banner and the plain upgrade button both open the purchase page with source
        // BUY. Other ids are ignored.
        if (senderId == R.id.special_offer_banner || senderId == R.id.premium_upgrade_button) {
            ModuleRootControllerRegistry.openPage(
                    GuiModuleNavigationPath.create(BuyLicensePage.class, BuyLicensePage.createParams(PurchaseSource.BUY)));
        }
    }

    /**
     * Na základe dát o ponuke naplní banner informaciami.
     */
    private void showBanner() {
        if (offer != null) {
            banner.showDiscount(offer.getDiscount());
        }
    }

    /**
     * Znovu načíta údaje o ponuke zo settings.
     *
     * @param newLicenseCategory kategória licencie.
     */
    public void onOfferEvent(LicenseCategory newLicenseCategory) {
        // The licence category argument is not used. The offer is re-read, and for a null offer
        // this also re-checks free or trial.
        applyOffer((DiscountedOffer) CommandBus.sendCommand(EventTypes.offerEvent).getValue());
    }

    public SpecialOfferBanner getBanner() {
        return banner;
    }

    /**
     * Takes the module off the command bus that loadOffer put it on, then destroys it.
     */
    public void onDestroy() {
        CommandBus.unregisterHandler(this);
        destroy();
    }

    @Override
    protected void cleanUp() {
        super.cleanUp();
    }
}
