/*
 * Decides whether to show the premium promotion and tells the UI through PREMIUM_PROMO_EVENT. The
 * decision is re-run on license changes, on resets and on any change of the pending flag.
 * Separately, it reports whether the stored price list has items.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

/**
 * Promotes premium features to user, and highlights items with price
 */
public class PremiumPromotionController extends AbstractHandlerOwner implements SettingListener {

    @Handler(declaredIn = ActivationScreens.class, key = "${282}")
    public void reportItemsWithPrice() {
        List itemsWithPrice = Settings3.getList(PrefKeys.PRODUCTS_PRICE_LIST);
        // An empty list posts nothing here; onStart covers that case with NO_PRICED_ITEMS.
        if (!itemsWithPrice.isEmpty()) {
            EventDispatcher.postEvent(ActivationScreens.PRICED_ITEMS_AVAILABLE, itemsWithPrice);
        }
    }

    @Override
    public void onStart() {
        // The listener is registered before super.onStart, so pending-flag changes made during
        // start re-run the decision.
        Settings3.addListener(SettingKeys.PREMIUM_PROMO_PENDING, this);
        super.onStart();

        List itemsWithPrice = Settings3.getList(PrefKeys.PRODUCTS_PRICE_LIST);
        if (itemsWithPrice.isEmpty()) {
            EventDispatcher.sendEvent(ActivationScreens.NO_PRICED_ITEMS);
        }
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${696}")
    public void markPremiumPending() {
        // Through the listener, this re-runs onLicenseTypeChanged, which then sends false.
        Settings3.setValue(SettingKeys.PREMIUM_PROMO_PENDING, true);
    }

    @Override
    public void onReset() {
        super.onReset();
        onLicenseTypeChanged(LicenseUtils2.getLicenseType());
    }

    @Handler(declaredIn = SettingProperties.class, key = "${280}")
    public void onActivationResult(ActivationContext result) {
        // Only non-activation modules count. A successful premium result there clears both pending
        // and sent, so a later expiry can promote again.
        if(result.getModule() != ProductModule.ACTIVATION) {
            if (result.getResult().getResult() == 0
                    && result.getLicenseType() == LicenseCategory.PREMIUM) {
                Settings3.setValue(SettingKeys.PREMIUM_PROMO_PENDING, false);

                Settings3.setValue(SettingKeys.PREMIUM_PROMO_SENT, false);
            }
        }
    }

    @Override
    public void onLicenseTypeChanged(LicenseCategory licenseType) {
        super.onLicenseTypeChanged(licenseType);
        License premiumLicense = LicenseUtils2.getLicenseState().getLicenseFor(LicenseCategory.PREMIUM);

        // Sends true only for a free license whose premium expired after renewal, with nothing
        // pending, the feature on and the promotion not yet sent. If all but the last condition
        // hold, nothing is sent; in any other case false is sent.
        if (licenseType == LicenseCategory.FREE
                && LicenseUtils2.isExpiredAfterRenewal(premiumLicense)
                && !Settings3.getValue(SettingKeys.PREMIUM_PROMO_PENDING)
                && isFeatureEnabled()) {
            if (!Settings3.getValue(SettingKeys.PREMIUM_PROMO_SENT)) {
                EventDispatcher.sendEvent(LockActions.PREMIUM_PROMO_EVENT, true);
            }
        } else {
            EventDispatcher.sendEvent(LockActions.PREMIUM_PROMO_EVENT, false);
        }
    }

    @Override
    public void onSettingChanged(SettingKey<?> key, Object previousValue, ListChangeType changeType) {
        if (SettingKeys.PREMIUM_PROMO_PENDING == key) {
            onLicenseTypeChanged(LicenseUtils2.getLicenseType());
        }
    }

    @Handler(declaredIn = LockActions.class, key = "${744}")
    protected void refreshPremiumFlag() {
        // Pending follows the license: it becomes true on a free license, which through the
        // listener hides the promotion.
        Settings3.setValue(SettingKeys.PREMIUM_PROMO_PENDING, LicenseUtils2.isFree());
    }


}
