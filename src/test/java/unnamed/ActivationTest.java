package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.widget.EditText;

import com.quanorix.ems.R;

import org.junit.Before;
import org.junit.Test;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

/** Licence jobs from the start: buying Premium, activating a key, a trial, expiry notices, offers; no path licenses the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class ActivationTest {

    /** The device has Google Play services (the remote configuration loads), whose values run a special offer until tomorrow. */
    public static class App extends JobSupport.App {
        @Override
        public void onCreate() {
            PackageInfo services = new PackageInfo();
            services.packageName = "com.google.android.gms";
            shadowOf(getPackageManager()).installPackage(services);
            String end = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 2 * 86400000L));
            try {
                File values = File.createTempFile("remoteconfig", ".properties");
                Files.write(values.toPath(), ("Special_offer={\"offer-type-v2\":\"exclude-countries\",\"offer-countries\":\"\","
                        + "\"offer-start-time\":\"2020-01-01 00:00\",\"offer-end-time\":\"" + end + "\",\"offer-name\":\"spring\"}").getBytes(StandardCharsets.UTF_8));
                System.setProperty("remoteconfig.values", values.getPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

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
        AvTestSupport.await(() -> JobSupport.texts(page).contains("1 year for $29.99"));
        assertTrue(JobSupport.texts(page).containsAll(List.of("Not activated", "Lock a lost device remotely")));
        for (int attempt = 0; attempt < 2; attempt++) {
            JobSupport.tap(page, "Buy Premium");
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

    /** Job: "I have a license already", then the key row; an empty key keeps Next off, a typed key turns it on, and the licence server's refusal (of the device's association, before any key is sent) shows. */
    @Test
    public void enteredKeyTurnsNextOnAndTheLicenceServersRefusalShows() throws Exception {
        Activity page = JobSupport.tap(JobSupport.tap(licencePage(), "I already have a license"), "Enter license key");
        assertFalse(shown(page, "Next").isEnabled());
        ((EditText) page.findViewById(R.id.activation_key)).setText("AAAA-BBBB-CCCC-DDDD-EEEE");
        ShadowLooper.idleMainLooper();
        Activity result = JobSupport.tap(page, "Next");
        AvTestSupport.await(() -> JobSupport.texts(result).contains("The license key is not valid. (20515001)"));
        assertFalse(LicenseUtils2.isLicensed());
    }

    /** Job: in the start-up wizard a malformed e-mail keeps Next off; the trial page shows the typed e-mail, and its Next reaches the licence server, whose refusal shows. */
    @Test
    public void trialFromTheStartupWizardIsRefusedByTheLicenceServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity page = JobSupport.tap(JobSupport.tap(JobSupport.start(), "Continue"), "Continue");
        EditText email = page.findViewById(R.id.email);
        email.setText("user@example");
        assertFalse(shown(page, "Next").isEnabled());
        email.setText("user@example.com");
        page = JobSupport.tap(JobSupport.tap(page, "Next"), "Start free trial");
        assertTrue(JobSupport.texts(page).contains("user@example.com"));
        JobSupport.settle(JobSupport.tap(page, "Next"), texts -> texts.contains("The license key is not valid. (20515001)"));
        assertFalse(LicenseUtils2.isLicensed());
    }

    /** Job: behind the gate, "expires soon" (a licence set in test code) and "premium expired" are told in the status bar and open the buy page. */
    @Test
    public void expiryNoticesOpenTheBuyPage() throws Exception {
        Settings3.setValue(SettingKeys.INITIAL_WIZARD_FINISHED, true);
        JobSupport.license(true, System.currentTimeMillis() + 3 * 86400000L);
        Activity main = JobSupport.start();
        // the flag the licence manager stores when a free licence takes the premium one's place
        Settings3.setValue(SettingKeys.PREMIUM_ACTIVE, true);
        for (String notice : new String[] {"Your license expires soon", "Your Premium license has expired"}) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent.send();
            Activity page = JobSupport.tap(JobSupport.follow(main), notice);
            assertTrue(JobSupport.texts(page).contains("Buy Premium"));
        }
    }

    /** Job: with a free licence (test code), the store's prices give the running offer its discount; the dashboard's banner opens the offer page with its countdown, whose Buy opens the store sheet for the offer. */
    @Test
    @Config(application = ActivationTest.App.class)
    public void specialOfferBannerLeadsToTheOffersPurchase() throws Exception {
        Settings3.setValue(SettingKeys.INITIAL_WIZARD_FINISHED, true);
        JobSupport.license(true, System.currentTimeMillis() + 365 * 86400000L);
        LicenseManager3 manager = (LicenseManager3) LicenseUtils2.getLicenseState();
        Path premium = Paths.get(manager.getLicensePath(LicenseCategory.PREMIUM));
        String code = "\"" + ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM) + "\"";
        Files.write(Paths.get(manager.getLicensePath(LicenseCategory.FREE)), new String(Files.readAllBytes(premium), StandardCharsets.UTF_8)
                .replace(code, "\"" + ProductConfig.getInstance().getFirstPeriod(LicenseCategory.FREE) + "\"").getBytes(StandardCharsets.UTF_8));
        Files.delete(premium);
        manager.refreshState();
        Activity main = JobSupport.start();
        Activity page = JobSupport.tap(JobSupport.settle(main, texts -> texts.contains("Special offer: 50% off Premium")), "Special offer: 50% off Premium");
        page = JobSupport.settle(page, texts -> texts.contains("50% off: 1 year for $14.99 instead of $29.99"));
        assertTrue(JobSupport.texts(page).stream().anyMatch(text -> text.startsWith("Offer ends in 1 day")));
        JobSupport.tap(page, "Buy Premium");
        AvTestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        JobSupport.follow(page);
        assertEquals("eset.gp.oneyear.special", JobSupport.external.get(0).getStringExtra("sku"));
        assertFalse(LicenseUtils2.isPremium());
    }

    /** Job: a paid licence of a partner deal (test code) asks for the partner's branding once the device joins the portal; the server refuses it and the about page keeps its defaults. */
    @Test
    public void partnerBrandingIsAskedForAndTheAboutPageKeepsItsDefaults() throws Exception {
        JobSupport.premium();
        LicenseManager3 manager = (LicenseManager3) LicenseUtils2.getLicenseState();
        Path file = Paths.get(manager.getLicensePath(LicenseCategory.PREMIUM));
        Files.write(file, new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("<license ", "<license deal_code=\"4711\" ").getBytes(StandardCharsets.UTF_8));
        manager.refreshState();
        JobSupport.servers().portal().createAccount("owner@example.com", "secret123");
        Activity main = JobSupport.start();
        Activity page = JobSupport.tap(JobSupport.tap(JobSupport.tap(main, "Antitheft"), "Antitheft portal"), "Sign in");
        ((EditText) page.findViewById(R.id.email)).setText("owner@example.com");
        ((EditText) page.findViewById(R.id.password)).setText("secret123");
        JobSupport.settle(JobSupport.tap(page, "Sign in"),
                texts -> JobSupport.servers().received().stream().anyMatch(request -> request.contains("<dealcode>4711</dealcode>")));
        assertEquals(0, (int) Settings3.getValue(PrefKeys.CUSTOMIZATION_VERSION));
        assertTrue(JobSupport.texts(JobSupport.tap(JobSupport.tap(main, "More"), "About")).containsAll(List.of("Product version", "EULA")));
    }
}
