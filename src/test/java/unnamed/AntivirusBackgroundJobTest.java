package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AvTestSupport.await;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.quanorix.commongui.gui.DialogActivity;
import com.quanorix.ems.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The antivirus in the background: installs scanned, automatic scans and settings, the database update. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class AntivirusBackgroundJobTest {
    private Activity page;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        JobSupport.premium();
        page = JobSupport.tap(JobSupport.start(), "Antivirus");
    }

    private List<String> shown() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return JobSupport.texts(page);
    }

    private void tap(String text) throws InterruptedException {
        shown();
        page = JobSupport.tap(page, text);
    }

    private void toggle(int item) throws InterruptedException {
        page.findViewById(item).findViewById(R.id.menuItemSwitch).performClick();
        shown();
    }

    /** Installs an app whose file holds content, as the package installer does, and waits for the install to be handled. */
    private static Intent install(String name, String content) throws Exception {
        File apk = File.createTempFile(name, ".apk");
        Files.write(apk.toPath(), content.getBytes(StandardCharsets.US_ASCII));
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name)));
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void installedAppsAreScannedAndOnlyTheInfectedOneOpensTheThreatDialog() throws Exception {
        Intent dialog = install("com.example.infected", AvTestSupport.EICAR);
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        List<String> texts = JobSupport.texts(org.robolectric.Robolectric.buildActivity(DialogActivity.class, dialog).setup().get());
        assertTrue(texts.toString(), texts.containsAll(List.of("Threat found", "com.example.infected", "Eicar test file")));

        assertNull(install("com.example.clean", "clean"));
        page = JobSupport.tap(JobSupport.start(), "Antivirus");
        tap("Unresolved threats");
        assertTrue(shown().contains("com.example.infected"));
        page = JobSupport.tap(JobSupport.start(), "Antivirus");
        tap("Scan logs");
        assertTrue(shown().toString(), shown().containsAll(List.of("com.example.clean", "No threats found", "com.example.infected")));
    }

    @Test
    public void settingsSwitchesAreStoredAndRealTimeProtectionOffStopsScansOnInstall() throws Exception {
        tap("Settings");
        toggle(R.id.real_time_protection);
        toggle(R.id.live_grid);
        assertFalse(Settings3.getValue(AntivirusSettings.REAL_TIME_PROTECTION));
        assertTrue(Settings3.getValue(AntivirusSettings.LIVE_GRID_ACTIVE));

        assertNull(install("com.example.infected", AvTestSupport.EICAR));
        assertNull(install("com.example.clean", "clean"));
        page = JobSupport.tap(JobSupport.start(), "Antivirus");
        assertTrue(shown().contains("No scan logs"));
    }

    @Test
    public void automaticScansStoreTheDaysTheTimeAndTheLevel() throws Exception {
        tap("Automatic scans");
        toggle(R.id.scheduled_scan_enabled);
        tap("Monday");
        tap("Wednesday");
        tap("Scan time");
        shown();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.hourPicker)).setValue(9);
        ((NumberPicker) picker.getContentView().findViewById(R.id.minutePicker)).setValue(30);
        ((NumberPicker) picker.getContentView().findViewById(R.id.amPmPicker)).setValue(1);
        List<View> set = new java.util.ArrayList<>();
        picker.getContentView().findViewsWithText((java.util.ArrayList<View>) set, "Set", View.FIND_VIEWS_WITH_TEXT);
        set.get(0).performClick();
        tap("Scan level");
        shown();
        PopupWindow levels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<View> rows = new java.util.ArrayList<>();
        levels.getContentView().findViewsWithText((java.util.ArrayList<View>) rows, "Applications and storage", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();

        assertTrue(Settings3.getValue(AntivirusSettings.ACTIVE_SCHEDULED_SCAN));
        assertEquals(2 | 8, Settings3.getValue(AntivirusSettings.SCHEDULED_SCAN).getDays());
        assertEquals(21 * 60 + 30, Settings3.getValue(AntivirusSettings.SCHEDULED_SCAN).getTimeInMinutes());
        assertEquals(2, Settings3.getValue(AntivirusSettings.SCANNER_LEVEL_AUTOMATIC_SCANS).intValue());
        assertTrue(shown().contains("9:30 PM"));
    }

    @Test
    public void updateReportsSuccessAndTheDatabaseAgeOrTheFailure() throws Exception {
        tap("Update detection modules");
        await(() -> JobSupport.texts(page).stream().anyMatch(t -> t.endsWith("Database updated today")));
        assertEquals("Update success", ShadowToast.getTextOfLatestToast());

        JobSupport.servers().close();
        tap("Update detection modules");
        await(() -> JobSupport.texts(page).stream().anyMatch(t -> t.endsWith("Error code:-1")));
        assertEquals("Update failed (Error code:-1)", ShadowToast.getTextOfLatestToast());
    }
}
