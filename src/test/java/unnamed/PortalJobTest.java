package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.JobSupport.type;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quanorix.commoncore.core.FirebaseMessagingService;
import com.quanorix.commoncore.core.broadcast.AdminReceiver;
import com.quanorix.ems.R;
import com.quanorix.ems.standin.PortalStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/** Anti-Theft web portal, behind the premium gate: create an account or sign in, from the Antitheft tile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class PortalJobTest {
    private PortalStandIn portal;

    /** The owner has granted what the portal wizard checks (permissions, overlay, device admin). */
    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        // The harness leaves the app's context and SERVER_ADDRESS of an earlier test in this JVM in place.
        AppContext.setContext(app);
        Settings3.setValue(SettingKeys.SERVER_ADDRESS, JobSupport.servers().getAddress());
        JobSupport.premium();
        portal = JobSupport.servers().portal();
    }

    @Test
    public void createdAccountLinksTheDevice() throws Exception {
        Activity page = finishWizard(submitNewAccount("secret123"));
        assertEquals(1, portal.received("create-account").size());
        assertTrue(portal.isAssociated("owner@example.com"));
        assertEquals("owner@example.com", Settings3.getValue(PrefKeys.USER_NAME));
        assertTrue(JobSupport.texts(page).contains("Antitheft portal"));
    }

    /** The same password with a trailing space in both fields is accepted. */
    @Test
    public void passwordWithATrailingSpaceInBothFieldsCanBeSubmitted() throws Exception {
        submitNewAccount("secret123 ");
        assertEquals(1, portal.received("create-account").size());
    }

    /** Creates an account from Antitheft > Antitheft portal with the given password typed in both fields. */
    private Activity submitNewAccount(String password) throws Exception {
        Activity page = JobSupport.tap(JobSupport.tap(JobSupport.start(), "Antitheft"), "Antitheft portal");
        page = JobSupport.tap(page, "Create a new account");
        type(page, R.id.email, "owner@example.com");
        type(page, R.id.first_name, "Ann");
        type(page, R.id.last_name, "Owner");
        page = JobSupport.tap(page, "Next");
        type(page, R.id.password, password);
        type(page, R.id.password_confirm, password);
        ((CheckBox) page.findViewById(R.id.checkBoxView)).setChecked(true);
        return JobSupport.settle(JobSupport.tap(page, "Submit"), texts -> !texts.contains("Creating your account"));
    }

    @Test
    public void signInRefusesAWrongPasswordWithTheServersMessage() throws Exception {
        portal.createAccount("owner@example.com", "secret123");
        Activity page = JobSupport.tap(JobSupport.tap(JobSupport.start(), "Antitheft"), "Antitheft portal");
        page = JobSupport.tap(page, "Sign in");
        type(page, R.id.email, "owner@example.com");
        type(page, R.id.password, "wrong");
        page = JobSupport.settle(JobSupport.tap(page, "Sign in"), texts -> texts.contains("The user name or password is not correct. (20512005)"));
        assertFalse(portal.isAssociated("owner@example.com"));
        page = JobSupport.settle(JobSupport.tap(page, "Retry"), texts -> texts.contains("Sign in"));
        type(page, R.id.password, "secret123");
        page = finishWizard(JobSupport.settle(JobSupport.tap(page, "Sign in"), texts -> !texts.contains("Connecting to your account…")));
        assertTrue(portal.isAssociated("owner@example.com"));
    }

    /** A password with an ampersand, made on the portal's page, signs the device in like any other. */
    @Test
    public void signInWithAnAmpersandInThePasswordLinksTheDevice() throws Exception {
        portal.createAccount(OWNER, "Tom&Jerry1");
        Activity page = JobSupport.tap(JobSupport.tap(JobSupport.start(), "Antitheft"), "Antitheft portal");
        page = JobSupport.tap(page, "Sign in");
        type(page, R.id.email, OWNER);
        type(page, R.id.password, "Tom&Jerry1");
        JobSupport.settle(JobSupport.tap(page, "Sign in"), texts -> !texts.contains("Connecting to your account…"));
        assertTrue(portal.isAssociated(OWNER));
    }

    /** A sign-out the portal refuses for a wrong password offers Retry, which returns to the sign-out page. */
    @Test
    public void signOutUnlinksTheDeviceAfterARetry() throws Exception {
        Activity page = unlock(JobSupport.tap(signIn(), "Antitheft portal"), "Secret123");
        assertTrue(JobSupport.texts(page).contains("Signed in as " + OWNER));
        page = JobSupport.tap(page, "Sign out");
        type(page, R.id.email, OWNER);
        type(page, R.id.password, "wrong");
        page = JobSupport.settle(JobSupport.tap(page, "Sign out"), texts -> texts.contains("Retry"));
        assertTrue(portal.isAssociated(OWNER));
        page = JobSupport.settle(JobSupport.tap(page, "Retry"), texts -> !texts.contains("Retry") && texts.contains("Sign out"));
        type(page, R.id.password, "secret123");
        Logger.setLogToConsole(true);
        ShadowLog.clear();
        JobSupport.settle(JobSupport.tap(page, "Sign out"), texts -> texts.contains("This device is no longer connected to the web portal."));
        assertFalse(portal.isAssociated(OWNER));
        // the unlinked device ends the licence's activation (LicenseController.deactivate): no handler on the way throws
        assertEquals(List.of(), ShadowLog.getLogsForTag("EMS").stream().filter(log -> log.msg.contains("${502}")).map(log -> log.msg).toList());
    }

    /** Locate, lock with a message and siren queued on the portal run on a push; while not premium each is refused with 1. */
    @Test
    public void aPushRunsTheQueuedActionsAndReportsTheirResults() throws Exception {
        Activity page = signIn();
        locate(48.1486, 17.1077);
        JobSupport.license(false, System.currentTimeMillis() + 86400000L);
        portal.queueAction(OWNER, "lock", "", "");
        push();
        JobSupport.settle(page, texts -> portal.received("update-on-demand-actions-state").size() == 1);
        assertTrue(portal.received("update-on-demand-actions-state").get(0).contains("<result>1</result>"));
        assertEquals(0, (int) Settings3.getValue(PrefKeys.LOCK_STATE));

        JobSupport.premium();
        portal.queueAction(OWNER, "locate", "", "");
        portal.queueAction(OWNER, "lock", "Please call 555 0100", "");
        portal.queueAction(OWNER, "siren", "", "");
        push();
        JobSupport.settle(page, texts -> portal.received("update-on-demand-actions-state").size() == 4);
        for (String result : portal.received("update-on-demand-actions-state").subList(1, 4)) {
            assertTrue(result, result.contains("<result>0</result>"));
        }
        assertTrue(portal.received("send-gps-snapshot").get(0).contains("latitude=\"48.1486\" longitude=\"17.1077\""));
        assertEquals("Please call 555 0100", Settings3.getValue(SettingKeys.LOCK_MESSAGE));
        assertEquals(5, (int) Settings3.getValue(PrefKeys.LOCK_STATE));
    }

    /** A wipe queued on the portal runs on a push: the data goes, the wipe completes and the device reset follows. */
    @Test
    public void aPushedWipeDeletesTheDataAndResetsTheDevice() throws Exception {
        Activity page = signIn();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {1});
        portal.queueAction(OWNER, "wipe", "", "");
        push();
        JobSupport.settle(page, texts -> portal.received("update-on-demand-actions-state").size() == 1 && !photo.exists()
                && Settings3.getValue(AntitheftSettings.WIPE_STATE) == 0);
        assertTrue(portal.received("update-on-demand-actions-state").get(0).contains("<result>0</result>"));
        DevicePolicyManager policy = (DevicePolicyManager) page.getSystemService(Context.DEVICE_POLICY_SERVICE);
        assertEquals(0, shadowOf(policy).getWipeCalledTimes());
        JobSupport.runClockTo(page, System.currentTimeMillis() + 60000);
        AvTestSupport.await(() -> shadowOf(policy).getWipeCalledTimes() == 1);
    }

    /** The portal's test asks the user in its dialog; accepted, the device locates itself and reports it. */
    @Test
    public void thePortalsTestAcceptedReportsTheLocation() throws Exception {
        Activity page = signIn();
        locate(48.1486, 17.1077);
        portal.queueAction(OWNER, "test", "", "");
        push();
        page = JobSupport.tap(JobSupport.settle(page, texts -> texts.contains("Antitheft test")), "Accept");
        JobSupport.settle(page, texts -> portal.received("update-on-demand-actions-state").size() == 1);
        assertTrue(portal.received("update-on-demand-actions-state").get(0).contains("<result>0</result>"));
        assertTrue(portal.received("send-gps-snapshot").get(0).contains("latitude=\"48.1486\" longitude=\"17.1077\""));
    }

    @Test
    public void withLastKnownLocationOnALowBatterySendsTheLastLocation() throws Exception {
        Activity page = unlock(JobSupport.tap(signIn(), "Antitheft portal"), "Secret123");
        JobSupport.click(page.findViewById(R.id.menu_last_known_location).findViewById(R.id.menuItemSwitch));
        locate(48.1486, 17.1077);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        JobSupport.settle(page, texts -> !portal.received("report-event").isEmpty());
        String flare = portal.received("report-event").get(0);
        assertTrue(flare, flare.contains("<type>LAST_SIGNAL_FLARE</type>") && flare.contains("<payload>17.1077;48.1486;"));
    }

    @Test
    public void withProactiveProtectionAtThreeAttemptsTheThirdFailedUnlockLocksAndReports() throws Exception {
        Activity page = unlock(JobSupport.tap(signIn(), "Antitheft portal"), "Secret123");
        page = JobSupport.settle(JobSupport.tap(page, "Proactive protection"), texts -> texts.contains("Maximum failed unlock attempts"));
        android.app.Application app = RuntimeEnvironment.getApplication();
        JobSupport.settle(JobSupport.tap(page, R.id.max_attempts), texts -> JobSupport.texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("3 failed attempts"));
        View row = JobSupport.find(shadowOf(app).getLatestPopupWindow().getContentView(), "3 failed attempts");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        JobSupport.click(row);
        Intent failed = new Intent(DeviceAdminReceiver.ACTION_PASSWORD_FAILED).setComponent(new ComponentName(app, AdminReceiver.class));
        app.sendBroadcast(failed);
        app.sendBroadcast(failed);
        JobSupport.settle(page, texts -> true);
        assertEquals(0, (int) Settings3.getValue(PrefKeys.LOCK_STATE));
        assertTrue(portal.received("report-status").isEmpty());
        app.sendBroadcast(failed);
        JobSupport.settle(page, texts -> !portal.received("report-status").isEmpty());
        assertTrue(portal.received("report-status").get(0).contains("Lockscreen password login failed"));
        assertEquals(6, (int) Settings3.getValue(PrefKeys.LOCK_STATE));
    }

    /**
     * The "not optimized" notification opens the checklist behind the password card; each issue's detail
     * opens its settings, an ignored issue stays ignored, and with none left the notification goes.
     */
    @Test
    public void theNotOptimizedNotificationLeadsToTheChecklistWhereIgnoredIssuesStayIgnored() throws Exception {
        Activity page = signIn();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        NotificationManager notifications = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        page = unlock(JobSupport.tap(JobSupport.follow(page), "Device is not fully optimized"), "Secret123");
        page = JobSupport.settle(page, texts -> texts.containsAll(Arrays.asList("Location services", "Turned off", "GPS satellites", "Used",
                "Screen lock", "Not secured", "Google Play services", "Not present")));
        List<String> settings = new ArrayList<>();
        for (String check : new String[] {"Screen lock", "Location services", "Google Play services"}) {
            page = JobSupport.tap(JobSupport.tap(page, check), "Change settings");
            settings.add(JobSupport.external.get(JobSupport.external.size() - 1).getAction());
            JobSupport.tap(page, R.id.ignore_issue);
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        assertEquals(Arrays.asList(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                settings.subList(0, 2));
        assertTrue(((CheckBox) JobSupport.tap(page, "Screen lock").findViewById(R.id.ignore_issue)).isChecked());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            assertFalse(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)), shown.extras.toString().contains("optimized"));
        }
    }

    static final String OWNER = "owner@example.com";

    /** The owner signs in with the account made on the portal's page, from the Antitheft tile. */
    static Activity signIn() throws InterruptedException {
        JobSupport.servers().portal().createAccount(OWNER, "secret123");
        Activity page = JobSupport.tap(JobSupport.tap(JobSupport.start(), "Antitheft"), "Antitheft portal");
        page = JobSupport.tap(page, "Sign in");
        type(page, R.id.email, OWNER);
        type(page, R.id.password, "secret123");
        return finishWizard(JobSupport.settle(JobSupport.tap(page, "Sign in"), texts -> !texts.contains("Connecting to your account…")));
    }

    /** Types the app password into the card that a protected page asks it on, and opens the page. */
    private static Activity unlock(Activity page, String password) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        page = JobSupport.settle(page, texts -> app.getLatestPopupWindow() != null);
        View card = app.getLatestPopupWindow().getContentView();
        ((EditText) card.findViewById(R.id.password_input)).setText(password);
        JobSupport.click(JobSupport.find(card, "Unlock"));
        return JobSupport.settle(page, texts -> !texts.contains("Antitheft portal"));
    }

    /** The device's location provider finds it there. */
    private static void locate(double latitude, double longitude) {
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** A push message from the portal, as Firebase delivers it: it starts the app's messaging service. */
    static void push() {
        Robolectric.buildService(FirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message", "actions"))
                .create().startCommand(0, 1);
    }

    /** Goes through the wizard's remaining steps as the owner does: a security password, the owner's phone number (Save stays off without one), finish. */
    private static Activity finishWizard(Activity page) throws InterruptedException {
        page = JobSupport.settle(page, texts -> texts.contains("Save"));
        type(page, R.id.password, "Secret123");
        type(page, R.id.password_confirm, "Secret123");
        page = JobSupport.settle(JobSupport.tap(page, "Save"), texts -> texts.contains("Contacts"));
        type(page, R.id.phone_number, "+15550100");
        page = JobSupport.settle(JobSupport.tap(page, "Save"), texts -> texts.contains("Submit"));
        return JobSupport.settle(JobSupport.tap(page, "Submit"), texts -> texts.contains("Antitheft portal"));
    }
}
