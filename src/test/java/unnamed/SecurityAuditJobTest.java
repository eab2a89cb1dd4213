package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.CheckBox;

import com.quanorix.ems.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** Security audit from its page: device monitoring, application audit; the security report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class SecurityAuditJobTest {

    /** Installs a launchable app holding the permissions, as the system does, with its broadcast. */
    private static void install(String packageName, String... permissions) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    /** Sets a Settings.Secure value as the settings app does, which tells its observers. */
    private static void putSecure(String name, int value) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putInt(resolver, name, value);
        resolver.notifyChange(Settings.Secure.getUriFor(name), null);
        ShadowLooper.idleMainLooper(); // its observers are told while the settings app is in front
    }

    /** The texts of the app's notifications in the status bar, once it has posted what it had queued. */
    private static List<String> notified() {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        List<String> texts = new ArrayList<>();
        for (Notification shown : shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            texts.add(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        return texts;
    }

    /** The issues that the app's notifications count. */
    private static int notifiedIssues() {
        return notified().stream().mapToInt(text -> text.startsWith("Issues found: ") ? Integer.parseInt(text.substring(14)) : 1).sum();
    }

    private static final String OFF = "Security audit is off. Turn it on to check the device settings and the permissions of the installed applications.";

    /** Opens the Security audit page; switchOn: turns the audit on there if it is off. */
    private static Activity openAudit(Activity main, boolean switchOn) throws Exception {
        Activity audit = JobSupport.tap(main, "Security audit");
        if (switchOn && JobSupport.texts(audit).contains(OFF)) {
            JobSupport.click(audit.findViewById(R.id.base_pager_fragment_primary_item).findViewById(R.id.menuItemSwitch));
            JobSupport.follow(audit);
        }
        return audit;
    }

    /** Opens the dashboard tile, again each second, until its page shows what the test waits for (work done in the background). */
    private static Activity openWhen(Activity main, String tile, Predicate<List<String>> shown) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        Activity page = JobSupport.tap(main, tile);
        for (int i = 1; !shown.test(JobSupport.texts(page)); i++) {
            assertTrue("timed out: " + JobSupport.texts(page), System.currentTimeMillis() < end);
            Thread.sleep(100);
            page = i % 10 == 0 ? JobSupport.tap(main, tile) : JobSupport.follow(page);
        }
        return page;
    }

    @Test
    public void deviceMonitoringFlagsUnknownSourcesAndDebuggingOpensTheirSettingsAndKeepsAnIgnoredIssue() throws Exception {
        JobSupport.premium();
        Activity main = JobSupport.start();
        Activity audit = openAudit(main, true);
        assertTrue(JobSupport.texts(audit).toString(), JobSupport.texts(audit).contains("No issues"));
        int otherIssues = notifiedIssues();

        putSecure(Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        putSecure(Settings.Secure.ADB_ENABLED, 1);
        audit = openWhen(main, "Security audit", texts -> texts.contains("2 issues found"));
        assertEquals("the notification counts both", otherIssues + 2, notifiedIssues());

        Activity device = JobSupport.tap(audit, "Device monitoring");
        List<String> checks = JobSupport.texts(device);
        for (String check : new String[] {"Wi-Fi connection", "Memory", "Unknown sources", "USB debugging"}) {
            assertTrue(check + " in " + checks, checks.contains(check));
        }
        JobSupport.tap(device, "Unknown sources");
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, JobSupport.external.get(JobSupport.external.size() - 1).getAction());

        CheckBox debugMode = device.findViewById(R.id.menu_debug_mode).findViewById(R.id.menuItemSwitch);
        JobSupport.click(debugMode);
        putSecure(Settings.Secure.ADB_ENABLED, 1);
        device = JobSupport.tap(openAudit(main, false), "Device monitoring");
        assertFalse(((CheckBox) device.findViewById(R.id.menu_debug_mode).findViewById(R.id.menuItemSwitch)).isChecked());
        assertTrue(JobSupport.texts(openAudit(main, false)).contains("1 issue found"));

        putSecure(Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        openWhen(main, "Security audit", texts -> texts.contains("No issues"));
        assertEquals(otherIssues, notifiedIssues());
    }

    @Test
    public void applicationAuditCountsEachCategoryAndListsItsApps() throws Exception {
        JobSupport.premium();
        Activity main = JobSupport.start();
        install("com.example.messenger", Manifest.permission.SEND_SMS, Manifest.permission.READ_CONTACTS);
        install("com.example.recorder", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        openAudit(main, true);
        Activity audit = openWhen(main, "Security audit", texts -> texts.contains("2 new installed applications"));

        Activity categories = JobSupport.tap(audit, "Application audit");
        List<String> texts = JobSupport.texts(categories);
        for (String category : new String[] {"Can cost you money", "Access your contacts", "Track your location", "Use camera and microphone"}) {
            assertEquals(texts.toString(), "1 installed application", texts.get(texts.indexOf(category) + 2));
        }
        assertEquals("0 installed applications", texts.get(texts.indexOf("Access your messages") + 2));
        Activity apps = JobSupport.tap(categories, "Use camera and microphone");
        assertTrue(JobSupport.texts(apps).contains("recorder"));
        assertFalse(JobSupport.texts(apps).contains("messenger"));
    }

    @Test
    public void securityReportShowsThisMonthsScansAndKeepsTheMonthlyReportSwitch() throws Exception {
        JobSupport.premium();
        Activity main = JobSupport.start();
        install("com.example.messenger", Manifest.permission.SEND_SMS);
        install("com.example.recorder", Manifest.permission.RECORD_AUDIO);
        Activity report = openWhen(main, "Security report",
                texts -> texts.contains("Scans") && "2".equals(texts.get(texts.indexOf("Scans") + 1)));
        Calendar now = Calendar.getInstance();
        assertTrue(JobSupport.texts(report).contains(String.format("%s %d", DateFormatter.getMonthName(now.get(Calendar.MONTH)), now.get(Calendar.YEAR))));
        CheckBox monthly = report.findViewById(R.id.monthly_report_notification_enabled);
        assertTrue(monthly.isChecked());
        // the app's clock runs on to the next month, AlarmManager firing each alarm as its time comes: at midnight the monthly report's notification shows
        Calendar month = Calendar.getInstance();
        month.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 1, 0, 0, 1);
        JobSupport.runClockTo(main, month.getTimeInMillis());
        assertTrue(notified().toString(), notified().contains("Your monthly security report is ready"));
        JobSupport.tap(report, "Notify me of the monthly security report");
        assertFalse(((CheckBox) JobSupport.tap(main, "Security report").findViewById(R.id.monthly_report_notification_enabled)).isChecked());
    }
}
