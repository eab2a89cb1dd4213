package com.quanorix.activationcore.androidapi.GooglePlay;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.quanorix.commontools.common.proguard.KeepName;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Semaphore;

import unnamed.Components;
import unnamed.AppInfo;
import unnamed.AppContext;
import unnamed.Logger;
import unnamed.ProductInfo2;
import unnamed.ScanOption;
import unnamed.PurchaseInfo2;
import unnamed.SignatureVerifier;
import unnamed.LicenseDuration;
import unnamed.AppIcons;

@KeepName
public class BillingServiceAPI {
    private IInAppBillingService billingService;
    /**
     * Starts with zero permits, so bindAndWait blocks until onServiceConnected releases one.
     */
    private Semaphore connectionWaiter = new Semaphore(0);
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            BillingServiceAPI.this.billingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            BillingServiceAPI.this.billingService = IInAppBillingService.Stub.asInterface(service);
            // Released only after the field is set, so a woken waiter sees the service.
            BillingServiceAPI.this.connectionWaiter.release();
        }
    };

    public boolean bindAndWait() {
        // Flag 1 is Context.BIND_AUTO_CREATE.
        boolean result = AppContext.getContext().bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), this.serviceConnection, 1);
        if (result) {
            try {
                // Blocks the calling thread until connected. The connection callback arrives on
                // the main thread, so calling this from the main thread would block the release it
                // waits for.
                this.connectionWaiter.acquire();
            } catch (InterruptedException e) {
                Logger.log(16, BillingServiceAPI.class, "${2}", e);
            }
        }
        // An interrupted wait falls through here and reports whatever state the field has.
        return isConnected();
    }

    /**
     * True when the store's billing service is installed on the device.
     */
    public boolean isServiceAvailable() {
        return !AppContext.getContext().getPackageManager().queryIntentServices(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), 0).isEmpty();
    }

    /**
     * Binds the service and checks that it supports the billing type.
     */
    public boolean connect(String type) {
        return bindAndWait() && isBillingSupported(type);
    }

    public boolean isConnected() {
        return this.billingService != null;
    }

    public void disconnect() {
        if (isConnected()) {
            AppContext.getContext().unbindService(this.serviceConnection);
            // Cleared here too, because onServiceDisconnected is not called after a deliberate
            // unbind.
            this.billingService = null;
        }
    }

    /**
     * Binds lazily; callers treat false as no billing available.
     */
    private boolean ensureConnected() {
        if (isConnected() || bindAndWait()) {
            return true;
        }
        Logger.log(16, BillingServiceAPI.class, "${3}");
        return false;
    }

    public boolean isBillingSupported(String type) {
        if (!ensureConnected()) {
            return false;
        }
        try {
            // Response code 0 is BILLING_RESPONSE_RESULT_OK.
            return this.billingService.isBillingSupported(3, Components.getComponent(AppIcons.class).getPackageName(), type) == 0;
        } catch (DeadObjectException e) {
            return false;
        } catch (RemoteException e2) {
            Logger.log(16, BillingServiceAPI.class, "${4}", e2);
            return false;
        }
    }

    public List<ProductInfo2> getSkuDetails(List<String> idList, String type) {
        // Always returns a list, which is empty when not connected, on a remote error or on a
        // non-zero response code.
        LinkedList<ProductInfo2> result = new LinkedList<>();
        if (!ensureConnected()) {
            return result;
        }
        // Copied because the Bundle needs an ArrayList.
        ArrayList<String> quaryList = new ArrayList<>(idList);
        Bundle querySkus = new Bundle();
        querySkus.putStringArrayList("ITEM_ID_LIST", quaryList);
        try {
            Bundle skuDetails = this.billingService.getSkuDetails(3, Components.getComponent(AppIcons.class).getPackageName(), type, querySkus);
            if (skuDetails.getInt("RESPONSE_CODE") == 0) {
                ArrayList<String> arrayList = skuDetails.getStringArrayList("DETAILS_LIST");
                if (arrayList != null) {
                    for (String details : arrayList) {
                        result.add(new ProductInfo2(details));
                    }
                }
            }
        } catch (DeadObjectException e) {
        } catch (RemoteException e2) {
            Logger.log(16, BillingServiceAPI.class, "${5}", e2);
        }
        return result;
    }

    public List<PurchaseInfo2> getOwnedPurchases(String type, String base64PublicKey) {
        ArrayList<String> dataList;
        ArrayList<String> signatures;
        // Only purchases that pass verifySignedPurchase are returned; connection and remote
        // failures also give an empty list.
        List<PurchaseInfo2> purchases = new LinkedList<>();
        boolean connected = ensureConnected();
        if (connected) {
            try {
                // Decoded once and reused for every purchase.
                PublicKey key = SignatureVerifier.decodePublicKey(base64PublicKey);
                String continueToken = null;
                do {
                    // A null token asks for the first page of owned items.
                    Bundle owneditems = this.billingService.getPurchases(3, Components.getComponent(AppIcons.class).getPackageName(), type, continueToken);
                    if (owneditems.getInt("RESPONSE_CODE") == 0 && (dataList = owneditems.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) != null && dataList.size() > 0) {
                        // Read by the same index as the data list, pairing each purchase with its
                        // signature.
                        signatures = owneditems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                        for (int i = 0; i < dataList.size(); i++) {
                            PurchaseInfo2 purchaseInfo = new PurchaseInfo2(dataList.get(i), signatures.get(i));
                            if (verifySignedPurchase(key, dataList.get(i), signatures.get(i))) {
                                purchases.add(purchaseInfo);
                            }
                        }
                    }
                } while (continueToken != null && continueToken.length() != 0);
            } catch (RemoteException e) {
                Logger.log(16, BillingServiceAPI.class, "${6}", e);
            }
        }
        return purchases;
    }

    // Outside debug builds the purchase must verify, the fixed test purchase must not verify
    // and the app signature must be valid.
    private static boolean verifySignedPurchase(PublicKey key, String data, String signature) {
        boolean result;
        // In debug builds every purchase is accepted.
        if (!AppInfo.isDebugBuild() && (!SignatureVerifier.verifySignature(key, data, signature)
                || SignatureVerifier.verifySignature(key,
                "{\"orderId\":\"GPA.0000-0000-0000-00000\",\"packageName\":\"com.example.app\",\"productId\":\"example.gp.oneyear.special\",\"purchaseTime\":1488385391041,\"purchaseState\":0,\"developerPayload\":\"deviceId:DEVICE_ID_PLACEHOLDER, accountId:ACCOUNT_ID_PLACEHOLDER, licenceInterval:365\",\"purchaseToken\":\"PURCHASE_TOKEN_PLACEHOLDER\"}",
                "JQYVAZ5lQV1Gw4bmxRasQ2EcQ32vcBLFh2WokkOlrNHYgj81rVJU7238vka/4GHNFvF+vioK4t3UMQwBl+KJzewXZLLF+Da2SJgTGN42+tAo/1dvg9tHMr3BaLJQyQwn1H/nE1lxFPMliCpyPesRFmiDzSzcs4bF58bl5FXDvdn9TpqpQAOKW4F0BSznETKAISb0Uf/XPFKJlebDMwwH+lxgBp6z7b8njwiBICmiut8WoYP3bQh+XonC4jUlS3nSplG+FjzmnBYzfydCTnGLVJq09TqxVUSqYAJxb8Nc1qpHrtZfWcjj2PEZy1vZMxmxDVfG5QLStyY1IA+BtmYKfw")
                || !AppInfo.isSignatureValid())) {
            result = false;
        } else {
            result = true;
        }
        // The log recomputes each check, so its three values show which condition failed.
        if (!result) {
            Logger.log(16, BillingServiceAPI.class, "${7}", SignatureVerifier.verifySignature(key, data, signature),
                    !SignatureVerifier.verifySignature(key,
                            "{\"orderId\":\"GPA.0000-0000-0000-00000\",\"packageName\":\"com.example.app\",\"productId\":\"example.gp.oneyear.special\",\"purchaseTime\":1488385391041,\"purchaseState\":0,\"developerPayload\":\"deviceId:DEVICE_ID_PLACEHOLDER, accountId:ACCOUNT_ID_PLACEHOLDER, licenceInterval:365\",\"purchaseToken\":\"PURCHASE_TOKEN_PLACEHOLDER\"}",
                            "JQYVAZ5lQV1Gw4bmxRasQ2EcQ32vcBLFh2WokkOlrNHYgj81rVJU7238vka/4GHNFvF+vioK4t3UMQwBl+KJzewXZLLF+Da2SJgTGN42+tAo/1dvg9tHMr3BaLJQyQwn1H/nE1lxFPMliCpyPesRFmiDzSzcs4bF58bl5FXDvdn9TpqpQAOKW4F0BSznETKAISb0Uf/XPFKJlebDMwwH+lxgBp6z7b8njwiBICmiut8WoYP3bQh+XonC4jUlS3nSplG+FjzmnBYzfydCTnGLVJq09TqxVUSqYAJxb8Nc1qpHrtZfWcjj2PEZy1vZMxmxDVfG5QLStyY1IA+BtmYKfw"),
                    AppInfo.isSignatureValid());
        }
        return result;
    }

    /**
     * Returns null when not connected, on a non-zero response code or on a remote error.
     */
    public ScanOption getBuyIntent(LicenseDuration licenseProduct, String type) {
        if (!ensureConnected()) {
            return null;
        }
        try {
            // The payload built from the license length is sent to the store and also returned
            // inside ScanOption.
            String purchaseInfo = SignatureVerifier.createDeveloperPayload(licenseProduct.getDays());
            Bundle buyIntentBundle = this.billingService.getBuyIntent(3, Components.getComponent(AppIcons.class).getPackageName(), licenseProduct.getProductId(), type, purchaseInfo);
            if (buyIntentBundle.getInt("RESPONSE_CODE") != 0) {
                return null;
            }
            PendingIntent buyIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
            return new ScanOption(buyIntent, purchaseInfo);
        } catch (RemoteException e) {
            Logger.log(16, BillingServiceAPI.class, "${8}", e);
            return null;
        }
    }

    /**
     * Tries up to 10 times and sleeps 1 s, 2 s, ... 10 s after each failure, so a run that never
     * succeeds blocks for 1+2+...+10 = 55 s.
     */
    public boolean consumePurchaseWithRetry(PurchaseInfo2 purchase) {
        int i = 0;
        boolean consumed = false;
        while (i < 10 && !consumed) {
            int i2 = i + 1;
            consumed = consumePurchase(purchase);
            if (!consumed) {
                try {
                    Thread.sleep((long) (i2 * 1000));
                    i = i2;
                } catch (InterruptedException e) {
                    i = i2;
                }
            } else {
                i = i2;
            }
        }
        return consumed;
    }

    private boolean consumePurchase(PurchaseInfo2 purchase) {
        boolean z = false;
        if (!ensureConnected()) {
            return false;
        }
        try {
            // Only response code 0 counts as consumed; any other code makes the caller retry.
            if (this.billingService.consumePurchase(3, Components.getComponent(AppIcons.class).getPackageName(), purchase.getPurchaseToken()) == 0) {
                z = true;
            }
            return z;
        } catch (RemoteException e) {
            Logger.log(16, BillingServiceAPI.class, "${9}", e);
            return false;
        }
    }

    /**
     * Takes the onActivityResult data. Returns null if it is not an Intent, the response code is
     * non-zero, the data or signature is missing, or verification fails.
     */
    public static PurchaseInfo2 parsePurchaseFromResult(Object onActivityResultData, String base64PublicKey) {
        if (!(onActivityResultData instanceof Intent)) {
            return null;
        }
        Intent resultData = (Intent) onActivityResultData;
        // A missing response code reads as 0, which is treated as success.
        if (resultData.getIntExtra("RESPONSE_CODE", 0) != 0) {
            return null;
        }
        String purchaseData = resultData.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = resultData.getStringExtra("INAPP_DATA_SIGNATURE");
        if (purchaseData == null || signature == null) {
            return null;
        }
        PurchaseInfo2 purchaseInfo = new PurchaseInfo2(purchaseData, signature);
        if (verifySignedPurchase(SignatureVerifier.decodePublicKey(base64PublicKey), purchaseData, signature)) {
            return purchaseInfo;
        }
        return null;
    }
}
