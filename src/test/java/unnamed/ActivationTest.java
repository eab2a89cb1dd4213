package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.quanorix.activationcore.androidapi.GooglePlay.BillingServiceAPI;
import com.quanorix.ems.standin.LicenseServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/** Activation: licence-key activation against the licence server stand-in, licence state rules and billing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AvTestSupport.App.class)
public class ActivationTest {

    /** Job: a key activation goes to the licence server, which refuses it; the app reports the error and stays unlicensed. */
    @Test
    public void refusedKeyActivationLeavesTheAppUnlicensed() throws Exception {
        try (LicenseServerStandIn server = LicenseServerStandIn.start()) {
            Settings3.setValue(SettingKeys.SERVER_ADDRESS, server.getAddress());
            CommandBus.activate(ProductModule.LICENSE_KEY_ACTIVATION, AntitheftSettingKeys.activateKey,
                    new LicenseInfo("AAAA-BBBB-CCCC-DDDD-EEEE", false));
            AvTestSupport.await(() -> CommandBus.getCommandParams(ExtendedEventTypes.licenseInfoEvent) != null);
            ActivationContext result = CommandBus.getCommandParams(ExtendedEventTypes.licenseInfoEvent);
            assertEquals(ProductModule.LICENSE_KEY_ACTIVATION, result.getModule());
            assertEquals(LicenseServerStandIn.REFUSED_ERROR_CODE, Long.toHexString(result.getResult().getServer()));
            assertFalse(LicenseUtils2.isLicensed());
            assertFalse(LicenseUtils2.isPremium());
        }
    }

    /** Without a licence of this product the app is neither free nor premium; another product's licence counts for nothing. */
    @Test
    public void foreignLicenceIsNeitherValidNorExpired() {
        assertFalse(LicenseUtils2.isFree());
        assertTrue(LicenseUtils2.isFreeWithoutTrial());
        License foreign = new License.Builder().setProductCode(ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM) + 1)
                .setUserName("user").setPassword("pass").setStatus(License.LicenseStatus.ACTIVE).setExpirationDate(1000L).build();
        assertFalse(LicenseUtils2.isLicenseValid(foreign));
        assertFalse(LicenseUtils2.getLicenseState().isExpired(foreign));
        assertFalse(LicenseUtils2.isLicenseValid(License.DEFAULT));
    }

    /** Runs a billing call off the main thread, as the app does, while the main looper delivers the service connection. */
    private static <T> T billing(Function<BillingServiceAPI, T> call) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        Thread thread = new Thread(() -> {
            result.set(call.apply(new BillingServiceAPI()));
            done.set(true);
        });
        thread.start();
        AvTestSupport.await(done::get);
        return result.get();
    }

    @Test
    public void unpaidBillingOwnsNothingAndABuyDoesNotStart() throws Exception {
        assertTrue(billing(api -> api.getOwnedPurchases("inapp", "").isEmpty()));
        assertNull(billing(api -> api.getBuyIntent(LicenseDuration.LICENSE_ONE_YEAR, "inapp")));
    }

    @Test
    public void paidBillingHandsOutTheBuyIntent() throws Exception {
        Application app = (Application) AppContext.getContext().getApplicationContext();
        final PendingIntent buy = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        IInAppBillingService.Stub paid = new IInAppBillingService.Stub() {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", 0);
                answer.putParcelable("BUY_INTENT", buy);
                return answer;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), paid);
        ScanOption option = billing(api -> api.getBuyIntent(LicenseDuration.LICENSE_ONE_YEAR, "inapp"));
        assertNotNull(option);
    }
}
