package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AvTestSupport.await;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The antivirus in the background: installs scanned, blocking, automatic and charging scans, settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class AntivirusBackgroundJobTest extends AntivirusPageTest {
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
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
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        ComponentName launcher = new ComponentName(name, name + ".Main");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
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
        tap("Unresolved threats");
        assertTrue(shown().contains("com.example.infected"));
        back();
        tap("Scan logs");
        assertTrue(shown().toString(), shown().containsAll(List.of("com.example.clean", "No threats found", "com.example.infected")));
    }

    @Test
    public void withBlockingOnTheFlaggedAppComingToTheFrontShowsTheThreatDialog() throws Exception {
        assertEquals(DialogActivity.class.getName(), install("com.example.infected", AvTestSupport.EICAR).getComponent().getClassName());
        Settings3.setValue(AntivirusSettings.BLOCK_UNRESOLVED_THREATS, true);

        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName("com.example.infected", "com.example.infected.Main");
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(front));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        List<String> texts = JobSupport.texts(org.robolectric.Robolectric.buildActivity(DialogActivity.class, dialog).setup().get());
        assertTrue(texts.toString(), texts.containsAll(List.of("Threat found", "com.example.infected")));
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
        back();
        assertTrue(shown().contains("No scan logs"));
    }

    @Test
    public void automaticScansStoreTheDaysTheTimeAndTheLevelAndTheAlarmThenRunsAScheduledScan() throws Exception {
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
        tapInPopup("Set");
        tap("Scan level");
        tapInPopup("Applications and storage");

        assertTrue(Settings3.getValue(AntivirusSettings.ACTIVE_SCHEDULED_SCAN));
        assertEquals(2 | 8, Settings3.getValue(AntivirusSettings.SCHEDULED_SCAN).getDays());
        assertEquals(21 * 60 + 30, Settings3.getValue(AntivirusSettings.SCHEDULED_SCAN).getTimeInMinutes());
        assertEquals(2, Settings3.getValue(AntivirusSettings.SCANNER_LEVEL_AUTOMATIC_SCANS).intValue());
        assertTrue(shown().contains("9:30 PM"));

        // Time runs on (the app's clock) to the next Monday or Wednesday at 21:30, and AlarmManager fires each alarm as its time comes.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 21);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        while (at.getTimeInMillis() <= System.currentTimeMillis()
                || at.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY && at.get(Calendar.DAY_OF_WEEK) != Calendar.WEDNESDAY) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertEquals(at.getTimeInMillis(), JobSupport.runClockTo(page, at.getTimeInMillis()));
        back();
        tap("Scan logs");
        await(() -> JobSupport.texts(page).contains("Scheduled scan"));
    }

    @Test
    public void mountedMediaReachesItsHandler() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File("/storage/1234-ABCD"))));
        shown();
        assertEquals("/storage/1234-ABCD", CommandBus.getHandler(ExtendedEventTypes.MEDIA_MOUNTED).getData());
    }

    /** The scan logs of scans while charging, read as the scan log page asks for them (screen off locks the session). */
    private static long chargingScanLogs() {
        CommandBus.dispatch(ScanPropertyGroup.quarantineProp);
        Command<List, ?> logs = CommandBus.getHandler(ScanSettingKeys.targetsKey);
        return logs == null ? 0 : ((List<ScanLog>) logs.getData()).stream().filter(log -> log.getLogType() == ScanLog.LogType.ON_CHARGING).count();
    }

    @Test
    public void withScanWhileChargingOnPowerAndScreenOffStartAScanAndUnpluggingStopsIt() throws Exception {
        tap("Automatic scans");
        toggle(R.id.scan_while_charging);
        tap("Scan level");
        tapInPopup("Applications and storage");
        assertTrue(Settings3.getValue(AntivirusSettings.SCAN_WHILE_CHARGING));

        Context app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        await(() -> chargingScanLogs() == 1);

        // Once more with files on storage, unplugged while the scan runs: the scan stops and leaves no log.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = new File(Environment.getExternalStorageDirectory(), "DCIM");
        storage.mkdirs();
        for (int i = 0; i < 2000; i++) {
            Files.write(new File(storage, i + ".jpg").toPath(), new byte[] {(byte) i});
        }
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shown();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        await(() -> CommandBus.getHandler(ProtectionSettingKeys.stateKey).getData().isStopped());
        assertEquals(ScanSession.ScanType.SCAN_WHILE_CHARGING, CommandBus.getHandler(ProtectionSettingKeys.stateKey).getData().getScanType());
        assertEquals(1, chargingScanLogs());
    }
}
