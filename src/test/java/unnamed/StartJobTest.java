package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.quanorix.commoncore.core.CoreService;
import com.quanorix.ems.R;
import com.quanorix.ems.gui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The start: the first-run wizard to its end, always-on protection, the dashboard and the permission prompts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class StartJobTest {

    /** Taps the view showing text, lets the main looper run what the tap posted and follows what it started. */
    static Activity tap(Activity shown, String text) throws InterruptedException {
        shown = JobSupport.tap(shown, text);
        ShadowLooper.idleMainLooper();
        return JobSupport.follow(shown);
    }

    /**
     * The system's permission dialog, answered "Allow": the permissions the app asked for last are
     * granted, the result goes back to the activity, which then comes to the front again.
     */
    static Activity grant(Activity shown) throws InterruptedException {
        Intent request = JobSupport.external.get(JobSupport.external.size() - 1);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(shown.getApplication()).grantPermissions(names);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(shown);
        shadowOf(shown).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
        ReflectionHelpers.callInstanceMethod(shown, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "permission granted"));
        ShadowLooper.idleMainLooper();
        return JobSupport.follow(shown);
    }

    /** The texts of the notifications in the status bar, once the app has posted what it had queued. */
    private static List<String> notifications(Context context) {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        List<String> texts = new ArrayList<>();
        for (Notification shown : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            texts.add(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        return texts;
    }

    @Test
    public void protectionRunsInTheForegroundAndTheMissingPermissionsNotificationLeadsToTheGrant() throws Exception {
        JobSupport.premium();
        Activity page = JobSupport.start();
        Application app = page.getApplication();
        assertEquals(Arrays.asList("Issues found: 2"), notifications(app));
        // Android creates the service the app starts and hands it each start intent; the time setting has no say
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class).create();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(CoreService.class.getName())) {
                assertEquals(Service.START_STICKY, core.get().onStartCommand(started, 0, 1));
            }
        }
        Notification status = shadowOf(core.get()).getLastForegroundNotification();
        assertEquals("Issues found: 2", status.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        status.contentIntent.send();
        ShadowLooper.idleMainLooper();
        page = tap(JobSupport.follow(page), "Antivirus is missing permissions");
        page = grant(tap(page, "Permission"));
        assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE"), Arrays.asList(
                JobSupport.external.get(0).getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        // the missing permission no longer counts: the one issue left is the status notification's text
        assertEquals(Arrays.asList("Install a supported browser to be protected from phishing"), notifications(app));
    }

    @Test
    public void dashboardTilesMoreAndToolbarOpenTheirPages() throws Exception {
        JobSupport.premium();
        Activity main = JobSupport.start();
        String[][] expected = {{"Antivirus", "Scan now"}, {"Antitheft", "Settings"}, {"Antiphishing", "No installed browser can be protected"},
            {"Security audit", "Security audit"}, {"Security report", "Previous month"}, {"More>About", "EULA"},
            {"More>Customer care", "Contact customer care"}, {"More>License", "Buy Premium"}, {"More>Settings", "Export settings"}};
        for (String[] item : expected) {
            Activity page = main;
            for (String text : item[0].split(">")) {
                page = tap(page, text);
            }
            assertTrue(item[0] + ": " + JobSupport.texts(page), JobSupport.texts(page).contains(item[1]));
        }
        String[][] menu = {{"Customer care", "Contact customer care"}, {"Buy license", "Buy Premium"}, {"About", "EULA"}, {"Settings", "Export settings"}};
        for (String[] item : menu) {
            List<String> texts = JobSupport.texts(JobSupport.menu(main, item[0]));
            assertTrue(item[0] + ": " + texts, texts.contains(item[1]));
        }
        assertTrue(JobSupport.texts(tap(main, "Help")).contains("Help"));
        assertEquals(Intent.ACTION_VIEW, JobSupport.external.get(JobSupport.external.size() - 1).getAction());
        assertTrue(JobSupport.texts(JobSupport.tap(main, R.id.statusButton)).contains("Some permissions are missing. Tap to grant them."));
    }

    @Test
    public void toolbarBackLeadsFromAPageToTheDashboard() throws Exception {
        JobSupport.premium();
        Activity main = JobSupport.start();
        Activity page = tap(main, "Antivirus");
        assertTrue(JobSupport.texts(page).contains("Scan now"));
        View back = page.findViewById(R.id.customization_toolbar_check);
        assertTrue(back.isShown());
        JobSupport.click((View) back.getParent());
        assertTrue(page.isFinishing());
        assertTrue(JobSupport.texts(main).contains("Antivirus"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void onATabletThePageOpenBesideTheMenuStaysWhenTheScreenTurns() throws Exception {
        JobSupport.premium();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(JobSupport.follow(main.get()), "Antitheft");
        assertTrue(JobSupport.texts(main.get()).contains("Antitheft portal"));
        RuntimeEnvironment.setQualifiers("+port");
        main.configurationChange();
        ShadowLooper.idleMainLooper();
        assertTrue(JobSupport.texts(main.get()).toString(), JobSupport.texts(main.get()).contains("Antitheft portal"));
    }
}
