package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.widget.EditText;

import com.quanorix.ems.R;

import org.junit.Before;
import org.junit.Test;
import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Licence jobs from the start: buying Premium, activating a key, a trial; the app stays unlicensed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class ActivationTest {

    /** Google Play is on the device. */
    @Before
    public void setUp() {
        ResolveInfo store = new ResolveInfo();
        store.serviceInfo = new ServiceInfo();
        store.serviceInfo.packageName = "com.android.vending";
        store.serviceInfo.name = "InAppBillingService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), store);
    }

    /** The unlicensed app, start-up wizard done, opens the licence page. */
    private static Activity licencePage() throws InterruptedException {
        Settings3.setValue(SettingKeys.INITIAL_WIZARD_FINISHED, true);
        return JobSupport.start();
    }

    /** The visible view showing text. */
    private static View shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !view.isShown());
        return found.get(0);
    }

    /** Job: the licence page shows the unlicensed state, Premium's features and price; a buy the store leaves unpaid is told and can be tried again. */
    @Test
    public void buyingPremiumOpensTheStoreAndAnUnpaidPurchaseCanBeRetried() throws Exception {
        Activity page = licencePage();
        AvTestSupport.await(() -> JobSupport.texts(page).contains("Premium one year license: $29.99"));
        assertTrue(JobSupport.texts(page).containsAll(List.of("About not activated", "Premium features remote lock")));
        for (int attempt = 0; attempt < 2; attempt++) {
            JobSupport.tap(page, "Premium buy");
            AvTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Activity store = JobSupport.follow(page);
            Intent sheet = JobSupport.external.get(JobSupport.external.size() - 1);
            assertEquals("com.android.vending.billing.PURCHASE", sheet.getAction());
            shadowOf(store).callOnActivityResult(shadowOf(store).getLastIntentSenderRequest().requestCode, Activity.RESULT_CANCELED, null);
            JobSupport.follow(page);
            assertTrue(JobSupport.texts(page).contains("The purchase was not completed. Tap Buy to try again."));
        }
        assertEquals(2, JobSupport.external.size());
        assertFalse(LicenseUtils2.isLicensed());
    }

    /** Job: "I have a license already", then the key row; an empty key keeps Next off, a malformed and a well-formed key are refused by the server. */
    @Test
    public void keysReachTheLicenceServerAndItsRefusalShows() throws Exception {
        Activity page = JobSupport.tap(JobSupport.tap(licencePage(), "Premium i have a license already"), "Activation enter license key");
        assertFalse(shown(page, "Next").isEnabled());
        for (String key : new String[] {"AAAA-BBBB-CCCC-DDDD-EEEE", "12AB"}) {
            ((EditText) page.findViewById(R.id.activation_key)).setText(key);
            Activity result = JobSupport.tap(page, "Next");
            AvTestSupport.await(() -> JobSupport.texts(result).contains("The license key is not valid. (20515001)"));
            page = JobSupport.tap(result, "Cancel");
        }
        assertFalse(LicenseUtils2.isLicensed());
    }

    /** Job: the trial row opens the trial page, whose request the licence server refuses. */
    @Test
    public void trialIsRefusedByTheLicenceServer() throws Exception {
        Activity page = JobSupport.tap(JobSupport.tap(licencePage(), "Premium i have a license already"), "Activation trial menu");
        Activity result = JobSupport.tap(page, "Next");
        AvTestSupport.await(() -> JobSupport.texts(result).contains("The license key is not valid. (20515001)"));
        assertFalse(LicenseUtils2.isLicensed());
    }
}
