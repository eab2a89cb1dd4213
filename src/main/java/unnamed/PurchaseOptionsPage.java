/*
 * Runs a buy block that pages show or embed. It decides whether buying is possible, reads whether
 * this is a renewal and whether a discounted offer is active, and asks for product prices. It then
 * shows the offer, renewal or plain price, plus a text about the current license. Rendering
 * happens in consumeRestoreFlag, once on attach and again when prices arrive. Purchase progress
 * comes back through the handlers, which show messages and enable or disable the buy button.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.ems.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PurchaseOptionsPage extends AbstractWizardPage {

    /**
     * Set on attach when the offer command returns one. When non-null, the special offer wins over
     * the renewal and plain prices, both in what is shown and in what a click buys.
     */
    private DiscountedOffer activeOffer;
    private boolean renewalOffer;
    private BuyButtonFragment presenter = new BuyButtonFragment();
    /**
     * Starts empty, so the first render on attach has a list to search before any prices have
     * loaded.
     */
    private List<Price> productPrices = Collections.emptyList();

    @Override
    public BaseContentFragment getController() {
        return getPresenter();
    }

    @Override
    public BaseController getFragment() {
        return getPresenter();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        // Buying is set up only when antivirus is enabled in the config and the visible key
        // returns TRUE. Otherwise the buy layout is hidden and no click listener is set.
        if (EmsConfig.getCurrent().antivirusEnabled
                && Boolean.TRUE.equals(CommandBus.send(AntispamKeys.visibleKey).getValue())) {

            presenter.setClickListener(this);

            renewalOffer = Boolean.TRUE.equals(CommandBus.send(AntispamKeys.adminEnabledKey)
                    .getValue());

            activeOffer = (DiscountedOffer) CommandBus.send(EventTypes.offerEvent).getValue();

            // A license that disables purchase keeps the button but disables it.
            if (LicenseUtils2.getLicenseState().getLicense().isPurchaseDisabled()) {
                presenter.setBuyButtonEnabled(false);
            }

            // Nothing is read back here. productPrices is only replaced in onProductPricesLoaded,
            // which then renders again.
            CommandBus.post(SettingProperties.productsPriceRequestProp);

            if (PackageResources.getStrings().licenseStatusText.isUsable()) {
                presenter.hideButtonLayout();
            }
        } else {
            presenter.hideButtonLayout();
        }

        if (!EmsConfig.getCurrent().antitheftEnabled) {
            presenter.hideCurrentLicenseInfo();
        }

        consumeRestoreFlag();
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${283}")
    public void onProductPricesLoaded(List<Price> productsPrices) {
        // The prices are copied, so later changes to the caller's list do not reach this page.
        productPrices = new ArrayList<>(productsPrices);

        consumeRestoreFlag();
    }

    /**
     * Renders the block. With antivirus enabled it may hide the buy layout for a paid license and
     * shows one of three prices. With antitheft enabled it also refreshes the license text. Both
     * flags are read on each call, so both parts can run.
     */
    public void consumeRestoreFlag() {
        if (EmsConfig.getCurrent().antivirusEnabled) {
            if (LicenseUtils2.isPremium()) {
                LicenseInfo2 currentLicense = LicenseUtils2.getLicenseState().getLicense();
                // A premium license that is not free and is active, is a trial, or has a usable
                // package status text hides the buy layout. Example: a premium trial hides it.
                if (!currentLicense.isFree() && (currentLicense.isActive()
                        || currentLicense.isTrial()
                        || PackageResources.getStrings().licenseStatusText.isUsable())) {
                    presenter.hideButtonLayout();
                }
            }

            // The offer is checked first, then renewal, then the plain price. Example: an active
            // offer with renewalOffer true still shows the special-offer price; the renewal flag
            // then only picks the product type when buying.
            if(activeOffer != null) {
                showSpecialOffer();
            } else if(renewalOffer) {
                presenter.showRenewPrice(PriceUtils.findOneYearPrice(productPrices, LicenseDuration.LICENSE_RENEW_ONE_YEAR),
                        PriceUtils.findOneYearPrice(productPrices, LicenseDuration.LICENSE_ONE_YEAR));
            } else {
                presenter.showBuyPrice(PriceUtils.findOneYearPrice(productPrices, LicenseDuration.LICENSE_ONE_YEAR));
            }
        }

        if (EmsConfig.getCurrent().antitheftEnabled) {
            updateStatus();
        }
    }

    private void updateStatus() {
        if (LicenseUtils2.isPremium()) {
            showLicenseStatus();
        } else {
            showFreeVersionStatus();
        }
    }

    private void showSpecialOffer() {
        presenter.showSpecialOfferStyle();
        presenter.showSpecialOfferPrice(PriceUtils.findOneYearPrice(productPrices, LicenseDuration.LICENSE_SPECIAL_OFFER_ONE_YEAR),
                PriceUtils.findOneYearPrice(productPrices, LicenseDuration.LICENSE_ONE_YEAR),
                activeOffer.getDiscount());
    }

    private void showFreeVersionStatus() {
        if(LicenseUtils2.isLicensed()) {
            presenter.setCurrentLicenseInfo(ResourceText.getText(R.string.license_free_version));
        } else {
            presenter.setCurrentLicenseInfo(ResourceText.getText(R.string.about_not_activated));
        }
    }

    private void showLicenseStatus() {
        LicenseInfo2 currentLicense = LicenseUtils2.getLicenseState().getLicense();
        // The deviceCount command must return an Integer, which the cast unboxes. Its value is
        // used as the days until expiry in the texts below.
        int expireInDays = (int) CommandBus.send(ActivationSettings.deviceCount).getValue();
        if (currentLicense.isFree()) {
            // For a free license, zero or more days picks the expiring plural and a negative count
            // shows the expired text. Example: 3 gives the plural for 3; -1 gives expired.
            if(expireInDays >= 0) {
                presenter.setCurrentLicenseInfo(ResourceText.getQuantityText(R.plurals.license_trial_expiring_soon, expireInDays));
            } else {
                presenter.setCurrentLicenseInfo(ResourceText.getString(R.string.status_license_expired));
            }
        } else if (currentLicense.isActive()) {
            presenter.setCurrentLicenseInfo(ResourceText.getQuantityText(R.plurals.license_premium_active_auto_renewal, expireInDays));
        } else if (currentLicense.isTrial()) {
            showRenewalStatus();
        } else if (PackageResources.getStrings().licenseStatusText.isUsable()) {
            presenter.setCurrentLicenseInfo(PackageResources.getStrings().licenseStatusText.getValue());
        } else {
            presenter.setCurrentLicenseInfo(ResourceText.getQuantityText(R.plurals.license_premium_active, expireInDays));
        }
    }

    private void showRenewalStatus() {
        License licenseInfo = LicenseUtils2.getLicenseState().getLicense();
        int stringResourceId = R.string.renew_every_month;
        // Periods of 1, 2, 3, 6 and 12 months have their own text, and any other period keeps the
        // monthly one. Example: a period of 4 shows renew_every_month.
        switch (licenseInfo.getSubscriptionPeriod()) {
            case 1:
                stringResourceId = R.string.renew_every_month;
                break;
            case 2:
                stringResourceId = R.string.renew_every_two_months;
                break;
            case 3:
                stringResourceId = R.string.renew_every_three_months;
                break;
            case 6:
                stringResourceId = R.string.renew_every_six_months;
                break;
            case 12:
                stringResourceId = R.string.renew_every_year;
                break;
            default:
                break;
        }

        presenter.setCurrentLicenseInfo(ResourceText.getText(stringResourceId));
    }

    private void onBuyClicked() {
        Analytics.trackEventType(AnalyticsEvent2.GP_PURCHASE_BUTTON);
        // With an offer, the special-offer product is sent as an extension when renewalOffer is
        // set and as a new purchase otherwise. Without an offer, either the renewal command or the
        // plain purchase command is sent.
        if(activeOffer != null) {
            CommandBus.send(renewalOffer ? ProductModule.GOOGLE_PLAY_EXTEND_ACTIVATION
                                    : ProductModule.GOOGLE_PLAY_BUY_NEW_ACTIVATION,
                            AntitheftSettingKeys.LICENSE_PRODUCT,
                            LicenseDuration.LICENSE_SPECIAL_OFFER_ONE_YEAR);
        } else if(renewalOffer) {
            CommandBus.send(AntispamKeys.ruleListKey);
        } else {
            CommandBus.send(AntispamKeys.ruleSetKey);
        }

        // With the config's anonymizeIp flag set, the button stays disabled after a click.
        // onPurchaseFailed, onPurchaseError or an activation result other than 1 enables it again.
        if (ProductConfig.getInstance().anonymizeIp) {
            presenter.setBuyButtonEnabled(false);
        }
    }

    @Handler(declaredIn = ExtendedEventTypes.class, key = "${279}")
    public void onActivationResult(int reasonCode) {
        if (1 == reasonCode) {
            presenter.showPurchaseSuccess();
        }

        // Code 1 shows success and disables the button; any other code enables it. Example: 0
        // leaves the button enabled for another try.
        presenter.setBuyButtonEnabled(!(1 == reasonCode));
    }

    /** Opens the store's purchase screen for the purchase request. */
    @Handler(declaredIn = SettingProperties.class, key = "PURCHASE_REQUEST_READY")
    public void onPurchaseRequestReady(ScanOption request) {
        ServiceLauncher.startIntentSender(request.getBuyIntent().getIntentSender(), InAppPurchaseHandler.PURCHASE_REQUEST_CODE);
    }

    /** The store's purchase screen closed without a purchase: the user is told and may try again. */
    @Handler(declaredIn = SettingProperties.class, key = "PURCHASE_FAILED")
    public void onPurchaseFailed() {
        presenter.setInfo(ResourceText.getText(R.string.premium_purchase_failed));
        presenter.setBuyButtonEnabled(true);
    }

    /** The store offered nothing to buy or could not make the request. */
    @Handler(declaredIn = SettingProperties.class, key = "PURCHASE_ERROR")
    public void onPurchaseError(Integer error) {
        presenter.showNoItemsError();
        presenter.setBuyButtonEnabled(true);
    }

    @Handler(declaredIn = SettingProperties.class, key = "PURCHASE_ACTIVATING")
    public void onPurchaseActivating() {
        presenter.setInfo(ResourceText.getText(R.string.premium_purchase_activating));
    }

    @Override
    public void onItemClick(int senderId) {
        if (R.id.buy_button == senderId) {
            onBuyClicked();
        } else {
            super.onItemClick(senderId);
        }
    }

    @Handler(declaredIn = SettingProperties.class, key = "${44}")
    public void startActivation() {
        String activationTypeKey = "INLINE_APP_MARKET_ACTIVATION";
        // Inside a wizard, the item of type INLINE_APP_MARKET_ACTIVATION is looked up and sent as
        // NEXT. Outside one, the buy license page is opened with that key, which it reads back
        // from PARAM_2 in restoreState and passes to its ActivationConfiguration.
        if (hasWizardController()) {
            ActivationItemRepository manager = ServiceLocator2.get(ActivationItemRepository.class);
            ActivationItem activationItem = manager.findByType(activationTypeKey);
            startActivationItem(activationItem);
        } else {
            openPage(BuyLicensePage.class, BuyLicensePage.buildArguments(activationTypeKey));
        }
    }

    private void startActivationItem(ActivationItem item) {
        sendEvent(new ParameterizedEvent<ActivationItem>(Event.NEXT, item));
    }

    public BuyButtonFragment getPresenter() {
        return presenter;
    }
}
