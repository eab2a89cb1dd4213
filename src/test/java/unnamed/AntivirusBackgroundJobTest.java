package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.quanorix.commongui.gui.DialogActivity;
import com.quanorix.ems.R;
import com.quanorix.ems.gui.MainActivity;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The antivirus in the background: installs scanned, blocking, automatic and charging scans, settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class AntivirusBackgroundJobTest extends AntivirusPageTest {
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void toggle(int item) throws InterruptedException {
        JobSupport.click(page.findViewById(item).findViewById(R.id.menuItemSwitch));
        shown();
    }

    /** Installs an app whose file holds content, as the package installer does, and has the broadcast delivered. */
    private static void install(String name, String content) throws Exception {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The classes of the activities the app starts (each dialog followed by its texts), once they
     * hold all of awaited. Installs are scanned in turn, so a dialog awaited for the last install
     * comes after any dialog of the ones before.
     */
    private static List<String> started(String... awaited) throws InterruptedException {
        List<String> started = new ArrayList<>();
        await(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
                if (next.getComponent().getClassName().equals(DialogActivity.class.getName())) {
                    started.addAll(JobSupport.texts(org.robolectric.Robolectric.buildActivity(DialogActivity.class, next).setup().get()));
                }
            }
            return started.containsAll(List.of(awaited));
        });
        return started;
    }

    @Test
    public void installedAppsAreScannedAndOnlyTheInfectedOneOpensTheThreatDialog() throws Exception {
        install("com.example.clean", "clean");
        install("com.example.infected", AvTestSupport.EICAR);
        List<String> started = started("com.example.infected");
        assertTrue(started.toString(), started.containsAll(List.of("Threat found", "Eicar test file")));
        assertEquals(1, started.stream().filter(DialogActivity.class.getName()::equals).count());

        tap("Unresolved threats");
        assertTrue(shown().contains("com.example.infected"));
        back();
        tap("Scan logs");
        assertTrue(shown().toString(), shown().containsAll(List.of("com.example.clean", "No threats found", "com.example.infected")));
    }

    /**
     * Installs the flagged app (its threat dialog shown), sets blocking, and brings the app's
     * launcher activity to the front as the user starting it does: what the app starts then.
     */
    private static List<String> startFlaggedApp(boolean blocking, String... awaited) throws Exception {
        install("com.example.infected", AvTestSupport.EICAR);
        started("com.example.infected");
        Settings3.setValue(AntivirusSettings.BLOCK_UNRESOLVED_THREATS, blocking);
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName("com.example.infected", "com.example.infected.Main");
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(front));
        return started(awaited);
    }

    @Test
    public void withBlockingOnTheFlaggedAppComingToTheFrontIsStoppedAndTheThreatDialogShown() throws Exception {
        List<String> started = startFlaggedApp(true, DialogActivity.class.getName(), MainActivity.class.getName());
        assertTrue(started.toString(), started.containsAll(List.of("Threat found", "com.example.infected", "Later")));
    }

    /** Off, the app stays in front (no main page over it); the dialog offers to close it instead of Later. */
    @Test
    public void withBlockingOffTheFlaggedAppComingToTheFrontRunsAndTheThreatDialogOffersToCloseIt() throws Exception {
        List<String> started = startFlaggedApp(false, DialogActivity.class.getName());
        assertTrue(started.toString(), started.containsAll(List.of("Threat found", "com.example.infected", "Close")));
        assertFalse(started.toString(), started.contains(MainActivity.class.getName()));
    }

    @Test
    public void settingsSwitchesAreStoredAndRealTimeProtectionOffStopsScansOnInstall() throws Exception {
        tap("Settings");
        toggle(R.id.real_time_protection);
        toggle(R.id.live_grid);
        toggle(R.id.detect_unwanted);
        toggle(R.id.detect_unsafe);
        assertFalse(Settings3.getValue(AntivirusSettings.DETECT_UNSAFE_APPLICATIONS));
        JobSupport.tapInPopup("Enable");
        assertFalse(Settings3.getValue(AntivirusSettings.REAL_TIME_PROTECTION));
        assertTrue(Settings3.getValue(AntivirusSettings.LIVE_GRID_ACTIVE));
        assertFalse(Settings3.getValue(AntivirusSettings.DETECT_UNWANTED_APPLICATIONS));
        assertTrue(Settings3.getValue(AntivirusSettings.DETECT_UNSAFE_APPLICATIONS));

        install("com.example.infected", AvTestSupport.EICAR);
        install("com.example.clean", "clean");
        // On again, the next install is scanned; the two before it were not (installs are scanned in turn).
        toggle(R.id.real_time_protection);
        install("com.example.infected3", AvTestSupport.EICAR);
        List<String> started = started("com.example.infected3");
        assertFalse(started.toString(), started.contains("com.example.infected"));
        back();
        tap("Scan logs");
        assertFalse(shown().toString(), shown().contains("com.example.clean"));
    }

    @Test
    public void aTouchOnASwitchThatTheListTakesOverToScrollLeavesTheSwitchAsItWas() throws Exception {
        tap("Settings");
        View realTime = page.findViewById(R.id.real_time_protection).findViewById(R.id.menuItemSwitch);
        realTime.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        realTime.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        shown();
        assertTrue(Settings3.getValue(AntivirusSettings.REAL_TIME_PROTECTION));
    }

    /** Sets the time on the Automatic scans page's time picker, opened from its Scan time item or button. */
    private void setScanTime(boolean fromButton, int hour, int minute, int pm) throws InterruptedException {
        if (fromButton) {
            page = JobSupport.tap(page, R.id.scheduleTimeButton);
        } else {
            tap("Scan time");
        }
        shown();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.hourPicker)).setValue(hour);
        ((NumberPicker) picker.getContentView().findViewById(R.id.minutePicker)).setValue(minute);
        ((NumberPicker) picker.getContentView().findViewById(R.id.amPmPicker)).setValue(pm);
        JobSupport.tapInPopup("Set");
    }

    /**
     * Tomorrow and the day after are chosen (in place of the preset Monday), so that the first time
     * set (4:00 AM) comes before the last (9:30 PM) whatever today is; only the last is kept.
     */
    @Test
    public void automaticScansStoreTheDaysTheTimeAndTheLevelAndRunOneScheduledScanAtTheLastTimeChosen() throws Exception {
        tap("Automatic scans");
        toggle(R.id.scheduled_scan_enabled);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        Calendar day = (Calendar) at.clone();
        int days = 0;
        for (int i = 0; i < 2; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            days |= 1 << day.get(Calendar.DAY_OF_WEEK) - 1;
            if (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                tap(day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US));
            }
        }
        if ((days & 2) == 0) {
            tap("Monday");
        }
        setScanTime(false, 4, 0, 0);
        setScanTime(true, 9, 30, 1);
        tap("Scan level");
        JobSupport.tapInPopup("Applications and storage");

        assertTrue(Settings3.getValue(AntivirusSettings.ACTIVE_SCHEDULED_SCAN));
        assertEquals(days, Settings3.getValue(AntivirusSettings.SCHEDULED_SCAN).getDays());
        assertEquals(21 * 60 + 30, Settings3.getValue(AntivirusSettings.SCHEDULED_SCAN).getTimeInMinutes());
        assertEquals(2, Settings3.getValue(AntivirusSettings.SCANNER_LEVEL_AUTOMATIC_SCANS).intValue());
        assertTrue(shown().contains("9:30 PM"));

        // Time runs on (the app's clock) to tomorrow at 21:30, and AlarmManager fires each alarm as its time comes.
        at.set(Calendar.HOUR_OF_DAY, 21);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        assertEquals(at.getTimeInMillis(), JobSupport.runClockTo(page, at.getTimeInMillis()));
        back();
        // A scan that starts once the antivirus page is back opens its report over that page;
        // Done leaves it.
        Thread.sleep(1000);
        if (shown().contains("Done")) {
            tap("Done");
        }
        tap("Scan logs");
        await(() -> JobSupport.texts(page).contains("Scheduled scan"));
        Thread.sleep(2000);
        assertEquals(1, shown().stream().filter("Scheduled scan"::equals).count());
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
        JobSupport.tapInPopup("Applications and storage");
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
