/*
 * Runs in-app purchases of license durations through the store billing service and feeds them into
 * license activation. Work is sent as BillingOperation commands to a lazily created
 * BillingCommandHandler, and the results come back in onResult. Selecting a product first looks
 * for unconsumed purchases and otherwise generates a purchase request. A found or finished
 * purchase is stored as pending and announced, and it is consumed once activation succeeds. Failed
 * activations are retried with growing delays, and an idle billing handler is deinitialized about
 * five minutes after its last use.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.quanorix.activationcore.androidapi.GooglePlay.BillingServiceAPI;
import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

abstract public class InAppPurchaseHandler extends LicenseStateChecker implements WorkerTask.ResultListener
{

    /** Request code of the store's purchase screen, whose result onStoreResult reads. */
    static final int PURCHASE_REQUEST_CODE = 5;

    /**
     * The purchase awaiting activation and consumption. processPurchase sets it, and a successful
     * consume clears it.
     */
    private PurchaseInfo2 pendingPurchase = null;
    /**
     * Purchase request data from GENERATE_PURCHASE_REQUEST. Its developer payload must match the
     * payload of the finished purchase.
     */
    private ScanOption scanOption;
    /**
     * The license read just before activation, compared with the license afterwards in
     * checkActivationResult.
     */
    private LicenseInfo2 licenseBeforePurchase;
    private BillingCommandHandler commandHandler;
    /**
     * The product the user chose. While it is null, finished purchases and store screen results
     * are ignored.
     */
    private LicenseDuration product;

    /**
     * True only when productId equals the id of some LicenseDuration. productId must not be null,
     * because equals is called on it.
     */
    private boolean isKnownProduct(String productId)
    {
        boolean valid = false;

        for (final LicenseDuration inAppPurchase : LicenseDuration.values()) {
            if (productId.equals(inAppPurchase.getProductId())) {
                valid = true;
                break;
            }
        }

        return valid;
    }

    @Handler(declaredIn = AntitheftSettingKeys.class, key = "${35}")
    public void onProductSelected(LicenseDuration enumPurchaseType)
    {
        // Remembers the choice, then asks for unconsumed purchases. onResult either resumes one of
        // them or requests a new purchase for this product.
        product = enumPurchaseType;
        TaskScheduler.runTaskWithParams(getCommandHandler(), new BillingOperation(BillingOperation.OperationCode.GET_UNCONSUMED_PURCHASES, null));
    }

    @Handler(declaredIn = SettingProperties.class, key = "${282}")
    public void requestProductsPrice()
    {
        // Prices are queried only while purchases are available. Otherwise the call does nothing.
        if (isPurchaseAvailable()) {
            TaskScheduler.runTaskWithParams(getCommandHandler(), new BillingOperation(BillingOperation.OperationCode.GET_PRODUCTS_PRICE, LicenseDuration.getProductIds()));
        }

    }

    @Handler(declaredIn = SettingProperties.class, key = "${42}")
    public void onPurchaseFinished(PurchaseInfo2 purchase)
    {
        // A purchase is accepted only if its product id and developer payload match the pending
        // request. Any other result, including null, sends flagProp and deinitializes the billing
        // handler, while product stays set.
        if (product != null) {
            if (purchase != null && purchase.getProductId() != null && purchase.getProductId().equals(product.getProductId()) && purchase.getDeveloperPayload().equals(scanOption.getDeveloperPayload())) {

                processPurchase(purchase);
            } else {
                EventDispatcher.sendEvent(SettingProperties.flagProp);
                TaskScheduler.runTaskWithParams(getCommandHandler(), new BillingOperation(BillingOperation.OperationCode.DEINITIALIZE, null));
            }
        }
    }

    /** The store's purchase screen closed: its purchase, or null when none was made, finishes the purchase. */
    @Handler(declaredIn = ExtendedEventTypes.class, key = "${332}")
    public void onStoreResult(ActivityResult result)
    {
        // Results with another request code are ignored. A match is re-dispatched to this
        // handler's type under purchaseFinishedProp, carrying the parsed purchase.
        if (result.getRequestCode() == PURCHASE_REQUEST_CODE && product != null) {
            CommandBus.dispatch(getHandlerType(), SettingProperties.purchaseFinishedProp,
                    BillingServiceAPI.parsePurchaseFromResult(result.getData(), ProductConfig.getInstance().channel));
        }
    }

    // Releases the billing handler when it was not used since the last scheduling
    private Task cleanupTask = new Task()
    {
        @Override
        public void run()
        {
            if (commandHandler != null) {
                // 299000 ms is just under the 300000 ms posting delay, so only a run with no newer
                // scheduleCleanup deinitializes. For example, if scheduleCleanup ran again 200 s
                // after an earlier one, a run 300 s after the earlier one sees 100 s and does
                // nothing.
                if (System.currentTimeMillis() - lastScheduleTime > 299000L) {
                    TaskScheduler.runTaskWithParams(commandHandler, new BillingOperation(BillingOperation.OperationCode.DEINITIALIZE, null));
                }
            }
        }
    };

    /**
     * Wall-clock time of the last scheduleCleanup, read by cleanupTask.
     */
    private long lastScheduleTime;

    private BillingCommandHandler getCommandHandler()
    {

        // The handler is created on first use and again after DEINITIALIZE clears the field. Every
        // call also pushes the cleanup back.
        if (commandHandler == null) {

            commandHandler = new BillingCommandHandler(ProductConfig.getInstance().channel, "inapp");
            commandHandler.setListener(this);
        }
        scheduleCleanup();
        return commandHandler;
    }

    /**
     * Purchases are possible when the product sells through Google Play (anonymizeIp, as on the
     * purchase page) on a device with the store's billing service.
     */
    protected boolean isPurchaseAvailable()
    {
        return ProductConfig.getInstance().anonymizeIp && new BillingServiceAPI().isServiceAvailable();
    }

    protected void recoverPurchase()
    {
        // A purchase still pending in memory is processed again. Otherwise the store is asked to
        // recover a failed purchase, which onResult handles under RECOVER_FAILED_PURCHASE.
        if (pendingPurchase != null) {
            processPurchase(pendingPurchase);
        } else {
            TaskScheduler.runTaskWithParams(getCommandHandler(), new BillingOperation(BillingOperation.OperationCode.RECOVER_FAILED_PURCHASE, null));
        }
    }

    /**
     * Activation failures since the last consume request; it sets the retry delay.
     */
    private int failedActivationCount;

    protected void scheduleActivationRetry()
    {
        ComponentRegistry.get(LocationProviderCommand.class).schedule(new Command(SettingProperties.limitProp), getRetryDelay(), 2);
    }

    // Grows with the fourth power of the failed attempts, capped at one day
    private long getRetryDelay()
    {
        // One failure gives 1 minute, 2 give 16 minutes, 3 give 81 and 6 give 1296. Seven would
        // give 2401 minutes, over one day (86400000 ms), so the cap applies. With 0 failures the
        // delay is 0.
        long delay = (long) Math.pow(failedActivationCount, 4) * 60000;

        if (delay > 86400000) {
            delay = 86400000;
        }

        return delay;

    }

    private void scheduleCleanup()
    {
        // Posted with a 300000 ms delay. The time is stored right after, so cleanupTask can tell
        // whether a newer scheduling has happened.
        MainThreadScheduler.getInstance().postDelayedExclusive(cleanupTask, 300000L, true);
        lastScheduleTime = System.currentTimeMillis();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int status, Object data)
    {
        BillingOperation operation = (BillingOperation) data;
        // Status 0 means the operation succeeded and status 1 means it failed; any other status is
        // ignored.
        if (status == 0) {
            switch (operation.getOperationCode()) {
                case CONSUME_PURCHASE:
                    // Consumption ends the purchase: the pending purchase and the chosen product
                    // are cleared and the billing handler is shut down.
                    pendingPurchase = null;
                    product = null;
                    TaskScheduler.runTaskWithParams(getCommandHandler(), new BillingOperation(BillingOperation.OperationCode.DEINITIALIZE, null));
                    break;

                case GET_PRODUCTS_PRICE:
                    if (operation.getData() instanceof List) {
                        List<Price> productInfoList = (List<Price>) operation.getData();
                        // The stored price list is replaced as a whole and then broadcast.
                        Settings3.resetValue(PrefKeys.PRODUCTS_PRICE_LIST);
                        Settings3.setList(PrefKeys.PRODUCTS_PRICE_LIST, productInfoList);
                        EventDispatcher.sendEvent(SettingProperties.productsPriceProp, productInfoList);
                    }
                    break;
                case GET_UNCONSUMED_PURCHASES:
                    List<PurchaseInfo2> purchases = (List<PurchaseInfo2>) operation.getData();
                    // A matching unconsumed purchase is resumed instead of buying again. Otherwise
                    // a new purchase request is generated for the chosen product.
                    PurchaseInfo2 purchase = findValidPurchase(purchases);
                    if (purchase != null) {
                        processPurchase(purchase);
                    } else {
                        TaskScheduler.runTaskWithParams(getCommandHandler(), new BillingOperation(BillingOperation.OperationCode.GENERATE_PURCHASE_REQUEST, product));
                    }
                    break;
                case GENERATE_PURCHASE_REQUEST:
                    // The request is kept for the payload check in onPurchaseFinished and the
                    // product data in onActivationResult, then posted as firstItemProp.
                    scanOption = (ScanOption) operation.getData();
                    EventDispatcher.postEvent(SettingProperties.firstItemProp, scanOption);
                    break;
                case RECOVER_FAILED_PURCHASE:
                    purchases = (List<PurchaseInfo2>) operation.getData();
                    purchase = findValidPurchase(purchases);
                    if (purchase != null) {
                        processPurchase(purchase);
                        Analytics.trackLabeledEvent(AnalyticsEvent2.UNCONSUMED_TRANSACTION_FOUND, purchase.getOrderId());
                    }
                    // The recovery is marked done whether or not a purchase was found.
                    Settings3.setValue(PrefKeys.FAILED_PURCHASE_RECOVERED, true);

                    break;
                case DEINITIALIZE:
                    // Clearing the field makes getCommandHandler create a fresh handler next time.
                    // DEINITIALIZE does this on success and on failure.
                    commandHandler = null;
                    break;
                default:
                    break;
            }
        } else if (status == 1) {
            switch (operation.getOperationCode()) {
                case GET_UNCONSUMED_PURCHASES:
                case GENERATE_PURCHASE_REQUEST:
                    // A failure in either step before the store screen reports purchase error 1.
                    EventDispatcher.sendEvent(SettingProperties.purchaseErrorProp, 1);
                    break;
                case CONSUME_PURCHASE:
                    Analytics.trackLabeledEvent(AnalyticsEvent2.MARKET_CONSUME_TICKET_FAILED, pendingPurchase != null ? pendingPurchase.getOrderId() : null);
                    break;
                case DEINITIALIZE:
                    commandHandler = null;
                    break;
                default:
                    break;
            }
        }
    }

    @Nullable
    private PurchaseInfo2 findValidPurchase(List<PurchaseInfo2> purchases)
    {
        PurchaseInfo2 purchase = null;

        // The first purchase from this app's package with a known product id wins, and the result
        // is null when none matches. purchases must not be null.
        for (final PurchaseInfo2 i : purchases) {
            if (Components.getComponent(AppIcons.class).getPackageName().equals(i.getPackageName()) && isKnownProduct(i.getProductId())) {
                purchase = i;
                break;
            }
        }

        return purchase;
    }

    protected void processPurchase(PurchaseInfo2 purchase)
    {
        // Records the purchase and the license as it stands before activation, then sends
        // enabledProp.
        pendingPurchase = purchase;
        licenseBeforePurchase = LicenseUtils2.getLicenseState().getLicense();
        EventDispatcher.sendEvent(SettingProperties.enabledProp);
    }

    @Handler(declaredIn = SettingProperties.class, key = "${280}")
    public void onActivationResult(ActivationContext activationResult)
    {
        // Results for other modules are ignored. A result of 0 counts as success: the transaction
        // is tracked if request data exists, the license change is checked and the purchase is
        // consumed.
        if (activationResult.getModule() == getHandlerType()) {
            if (activationResult.getResult().getResult() == 0) {
                if (scanOption != null) {
                    trackTransaction(scanOption.getProduct(), pendingPurchase);
                }

                checkActivationResult();
                consumePurchase();
            } else if (542199810L == activationResult.getResult().getServer()) {
                consumePurchase();
            } else {
                onActivationFailed();
            }
        }
    }

    private void onActivationFailed()
    {
        Settings3.setValue(PrefKeys.MARKET_ACTIVATION_FAILED, true);
        // Each failure raises the count and schedules a retry with a longer delay. The failure is
        // reported to analytics only when the count reaches exactly 6.
        failedActivationCount++;
        scheduleActivationRetry();
        if (failedActivationCount == 6) {
            Analytics.trackLabeledEvent(AnalyticsEvent2.MARKET_ACTIVATION_FAILED, pendingPurchase.getOrderId());
        }
    }

    private void consumePurchase()
    {

        // Clears the failed flag and the count when consumption is requested, so a later retry
        // delay starts over.
        Settings3.setValue(PrefKeys.MARKET_ACTIVATION_FAILED, false);
        failedActivationCount = 0;
        TaskScheduler.runTaskWithParams(getCommandHandler(), new BillingOperation(BillingOperation.OperationCode.CONSUME_PURCHASE, pendingPurchase));
    }

    // Reports activations that added 330 days or less, or did not end in a premium license
    private void checkActivationResult()
    {


        LicenseInfo2 licenseInfoAfterPurchase = LicenseUtils2.getLicenseState().getLicense();

        if (licenseInfoAfterPurchase != null && licenseBeforePurchase != null) {

            // A license counts as premium when its start time equals the premium first-period
            // value.
            boolean isLicensePremiumBeforePurchase = licenseBeforePurchase.getStartTime() == ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM);

            // Added time is measured from the old expiry if the old license was premium, and from
            // now otherwise. 28512000000 ms is 330 days. For example, a premium license ending in
            // 10 days, renewed to end 375 days from now, adds 365 days, so nothing is reported.
            long delta = licenseInfoAfterPurchase.getExpirationTime() - (isLicensePremiumBeforePurchase ? licenseBeforePurchase.getExpirationTime() : System.currentTimeMillis());

            boolean isLicensePremiumAfterPurchase = licenseInfoAfterPurchase.getStartTime() == ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM);
            if (delta <= 28512000000L || !isLicensePremiumAfterPurchase) {
                Analytics.trackLabeledEvent(AnalyticsEvent2.MARKET_ACTIVATION_FISHY_RESULT, StringUtils.format("O:%s P:%s D:%d P:%b ID:%s", licenseBeforePurchase.getUsername(), licenseInfoAfterPurchase.getUsername(), delta / 86400000L, isLicensePremiumAfterPurchase, pendingPurchase != null ? pendingPurchase.getOrderId() : "NA"));
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    protected void trackTransaction(ProductInfo2 product, PurchaseInfo2 purchase)
    {
        try {
            PurchaseInfo transactionData = new PurchaseInfo();
            // Prices come in micros, so 4990000 becomes 4.99.
            transactionData.setPrice(product.getPriceAmountMicros() / 1E6);
            transactionData.setProductName(ComponentRegistry.getComponent(AppIcons.class).getPackageLabel(AppInfo.getPackageName2()));
            transactionData.setPurchaseItem(product.getProductId());
            transactionData.setType(product.getType());
            // The transaction id is a SHA-1 Base64 hash of the order id, not the order id itself.
            transactionData.setTransactionId(CryptoUtils.sha1Base64Hash(purchase.getOrderId()));
            transactionData.setCurrency(product.getPriceCurrencyCode());

            Analytics.trackTransaction(transactionData);
            EventDispatcher.sendEvent(SettingProperties.transactionProp, transactionData);

        } catch (Exception e) {
            // Any failure while building or sending the transaction is logged and swallowed, so
            // activation handling goes on.
            Logger.log(16, getClass(), "${65}", e);
        }
    }

    /**
     * Builds the market activation command. The order id, JSON ticket and signature, with the
     * email and device id, go into an app_market_transaction element, alongside the premium
     * product codes, the registration profile and the seat data.
     */
    protected ActivationCommand createActivationCommand(PurchaseInfo2 purchase)
    {
        // The registration email serves both as the transaction's user id and as the profile
        // email.
        String email = AppContext.get(RegistrationPage.class).getEmail();

        return new ActivationCommand.ActivationCommandBuilder()
                .withProperties(
                        new ActivationRequestBuilder()
                                .setActivationType(LicenseActivationType.APP_MARKET_LICENSE_ACTIVATION)
                                .setActivationOption(ActivationType.APP_MARKET)
                                .setLicenseProperty(
                                        new XmlElement("app_market_transaction")
                                                .addChild("id", purchase.getOrderId())
                                                .addChild("user_id", email)
                                                .addChild("device_id", Components.getComponent(ActivationCache.class).getDeviceId())
                                                .addChild("ticket", purchase.getJson())
                                                .addChild("signature", purchase.getSignature())
                                )
                                .buildProperties()
                )
                .withApplicationProperty(new ProductCodesBuilder()
                        .setPremiumProductCode(ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM))
                        .setPremiumDealCode(ProductConfig.getInstance().getSecondPeriod(LicenseCategory.PREMIUM))
                        .build()
                )
                .withRegistrationProperty(
                        new ProfileBuilder()
                                .withEmail(email)
                                .withRegistrationInfo(Settings3.getValue(PrefKeys.REGISTRATION_INFO))
                                .build()
                )
                .withAssociation(
                        new SeatRequest.Builder()
                                .withSeatData(
                                        SeatHelper.newSeatDataBuilder().build()
                                )
                                .build()
                )
                .build();
    }

}
