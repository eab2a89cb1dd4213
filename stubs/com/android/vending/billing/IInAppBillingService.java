package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for Google Play's in-app billing service interface (the AIDL interface
 * com.android.vending.billing.IInAppBillingService, version 3), with only the calls BillingServiceAPI makes.
 * It answers unpaid: no purchase is owned and a purchase never completes. It offers the products of its
 * own price list, and a buy opens its purchase screen, which pays for nothing.
 * A test's own code can bind a subclass of {@link Stub} that answers otherwise.
 */
public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    /** The unpaid service: billing is there and prices are shown, but nothing is owned or bought. */
    class Stub extends Binder implements IInAppBillingService {
        static final int RESULT_OK = 0;
        static final int RESULT_ITEM_UNAVAILABLE = 4;
        static final int RESULT_ITEM_NOT_OWNED = 8;
        /** The price list, in micros of US dollars, by the product id without the seller's prefix. */
        private static final Map<String, Long> PRICES = Map.of(
                "gp.oneyear", 29_990_000L, "gp.renewoneyear", 19_990_000L, "gp.oneyear.special", 14_990_000L);

        private static Long priceOf(String sku) {
            return PRICES.get(sku.substring(sku.indexOf('.') + 1));
        }

        /** The bound binder itself when it is a billing service, else the unpaid stand-in. */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj instanceof IInAppBillingService) {
                return (IInAppBillingService) obj;
            }
            return new Stub();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return RESULT_OK;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                Long micros = priceOf(sku);
                if (micros != null) {
                    details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\""
                            + String.format(java.util.Locale.US, "$%.2f", micros / 1e6) + "\",\"price_amount_micros\":" + micros
                            + ",\"price_currency_code\":\"USD\"}");
                }
            }
            result.putStringArrayList("DETAILS_LIST", details);
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle result = new Bundle();
            if (priceOf(sku) == null) {
                result.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
                return result;
            }
            // The purchase screen of the store app; closed, it answers that nothing was bought.
            Intent sheet = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending").putExtra("sku", sku);
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(ActivityThread.currentApplication(), 0, sheet,
                    PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return result;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return RESULT_ITEM_NOT_OWNED;
        }
    }
}
