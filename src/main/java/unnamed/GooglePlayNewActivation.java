/*
 * In-app purchase handler for buying a new activation. On start it recovers an unfinished purchase
 * while a purchase is still required. Each processed purchase is first published as a PREMIUM
 * frontend activation on the contact key, and then the base processing runs. Tracked transactions
 * also log an analytics event labelled with the trial duration.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class GooglePlayNewActivation extends InAppPurchaseHandler {

    @Override
    public ProductModule getHandlerType() {
        return ProductModule.GOOGLE_PLAY_BUY_NEW_ACTIVATION;
    }

    @Override
    public boolean computeAvailable() {
        return isPurchaseAvailable();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Unfinished purchases are recovered automatically only when isPurchaseRequired is true.
        if (isPurchaseRequired()) {
            recoverPurchase();
        }
    }

    @Override
    @Handler(declaredIn = SettingProperties.class, key = "${45}")
    protected void recoverPurchase() {
        super.recoverPurchase();
    }

    /**
     * Returns if purchase needed.
     */
    private boolean isPurchaseRequired() {
        // Required when no purchase is recorded as done, or when the required flag is set even
        // after one was done; done=true with required=false gives false.
        return !Settings3.getValue(PrefKeys.purchaseDoneKey) ||
                Settings3.getValue(PrefKeys.purchaseRequiredKey);
    }

    @Override
    protected void processPurchase(PurchaseInfo2 purchase) {

        ActivationDescriptor activationDescriptor = new ActivationDescriptor(getHandlerType(), createActivationCommand(purchase), LicenseCategory.PREMIUM);
        activationDescriptor.setActivationType(ActivationRequest.ActivationType.FRONTEND_ACTIVATION);
        // Published before super.processPurchase, so the activation request goes out ahead of the
        // base handling of the same purchase.
        CommandBus.publish(getActivationKey(), activationDescriptor);

        super.processPurchase(purchase);
    }

    protected CommandCode<ActivationDescriptor, NoData> getActivationKey() {
        return AntispamKeys.contactKey;
    }

    @Override
    protected void trackTransaction(ProductInfo2 purchaseItem, PurchaseInfo2 purchaseResult) {
        super.trackTransaction(purchaseItem, purchaseResult);

        Analytics.trackLabeledEvent(AnalyticsEvent2.PURCHASE_NEW, LabelFormatter.describeAge(Settings3.getValue(PrefKeys.trialDurationKey)));
    }

}
