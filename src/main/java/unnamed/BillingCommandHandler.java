/*
 * Runs billing operations passed in as BillingOperation items. processItem casts each item and
 * hands it to handleCommand, which reads the operation code and calls the matching
 * BillingServiceAPI method. Results go back by overwriting the operation's data with setData,
 * while the boolean return reports success. Every code other than DEINITIALIZE first goes through
 * ensureConnected, so a connection is opened on first use and reused after that, while
 * DEINITIALIZE only disconnects. The signature and billing type given to the constructor are
 * passed unchanged to the queries that need them.
 */
package unnamed;

import com.quanorix.activationcore.androidapi.GooglePlay.BillingServiceAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Command handler responsible for billing operations.
 */
public class BillingCommandHandler extends CommandTask {

    public BillingCommandHandler(String appSignature, String billingType) {
        this.appSignature = appSignature;
        this.billingType = billingType;
    }

    @Override
    protected boolean processItem(Object param) {
        // The item must be a BillingOperation, since any other type throws ClassCastException at
        // this cast.
        return handleCommand((BillingOperation) param);
    }

    private BillingServiceAPI billingApi = new BillingServiceAPI();
    private String appSignature;
    private String billingType;

    protected boolean handleCommand(BillingOperation op) {
        // Starts true so that DEINITIALIZE always reports success, and the other branch overwrites
        // it with the connection outcome.
        boolean result = true;

        if (BillingOperation.OperationCode.DEINITIALIZE == op.getOperationCode()) {
            // Close service connection.
            billingApi.disconnect();
        } else {
            // Try to connect and check if billing process is supported.
            result = ensureConnected();

            // When no connection is available, the operation's data is left untouched and false is
            // returned.
            if (result) {
                // Connected
                switch (op.getOperationCode()) {
                    case GET_UNCONSUMED_PURCHASES:
                        // Get all not consumed purchases.
                        op.setData(billingApi.getOwnedPurchases(billingType, appSignature));
                        break;
                    case GENERATE_PURCHASE_REQUEST:
                        // Get intent for given productCode.
                        LicenseDuration product = (LicenseDuration) op.getData();

                        // A mutable one-element list holding the single product id, the list form
                        // that getSkuDetails takes.
                        List<String> itemIds = new ArrayList<>(Arrays.asList(product.getProductId()));

                        List<ProductInfo2> purchaseItems = billingApi.getSkuDetails(itemIds, billingType);

                        ScanOption buyIntentObject = null;
                        // The buy intent is requested only when the service returns details for
                        // the product. With an empty detail list the data is not changed and the
                        // result becomes false, and a null buy intent is stored as null data and
                        // also gives false.
                        if (purchaseItems.size() != 0) {
                            buyIntentObject = billingApi.getBuyIntent(product, billingType);

                            if (buyIntentObject != null)
                                buyIntentObject.setProductInfo(purchaseItems.get(0));

                            op.setData(buyIntentObject);
                        }

                        result = buyIntentObject != null;
                        break;
                    case CONSUME_PURCHASE:
                        // Consume purchase.
                        PurchaseInfo2 parameter = (PurchaseInfo2) op.getData();
                        result = billingApi.consumePurchaseWithRetry(parameter);
                        break;
                    case GET_PRODUCTS_PRICE:
                        // Get products price.
                        List<String> skusList = (List<String>) op.getData();
                        // Removes the incoming id list from the operation before querying, and on
                        // normal completion the price list replaces it.
                        op.setData(null);

                        List<ProductInfo2> items = billingApi.getSkuDetails(skusList, billingType);
                        List<Price> priceItemList = new ArrayList<>();
                        for (ProductInfo2 item : items) {
                            // Each returned detail entry becomes one Price, so the output follows
                            // the order and count of the details the service returns, not of the
                            // requested ids.
                            Price priceItem = new Price(item.getProductId(), item.getPrice(), (int) item.getPriceAmountMicros());
                            priceItemList.add(priceItem);
                        }
                        op.setData(priceItemList);
                        break;
                    // Runs the same owned-purchase query as GET_UNCONSUMED_PURCHASES.
                    case RECOVER_FAILED_PURCHASE:
                        // Get all not consumed purchases.
                        op.setData(billingApi.getOwnedPurchases(billingType, appSignature));
                        break;
                    // Other codes do nothing, and the connection result stays as the return value.
                    default:
                        break;
                }
            }
        }

        return result;
    }

    /**
     * Connects to the billing service when it is not connected yet and the service is available.
     */
    private boolean ensureConnected() {
        // Example: when already connected this returns true without calling connect, and when
        // disconnected with the service unavailable it returns false without trying to connect.
        boolean result = billingApi.isConnected();
        if (!result && billingApi.isServiceAvailable()) {
            result = billingApi.connect(billingType);
        }
        return result;
    }
}
