package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.crash.FirebaseCrash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Version updates, crash reports and the debug tools of the started app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class DiagnosticsJobTest {

    /** The app's notification in the status bar once it shows text (the clock runs meanwhile), tapped. */
    private static Activity tapNotification(Activity shown, String text) throws Exception {
        NotificationManager manager = (NotificationManager) shown.getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (Notification posted : shadowOf(manager).getAllNotifications()) {
                if (text.equals(String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    posted.contentIntent.send();
                    ShadowLooper.idleMainLooper();
                    return JobSupport.follow(shown);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no notification \"" + text + "\"");
    }

    /** A user without open issues (storage granted, no premium features to watch) learns of the stand-in's newer version. */
    @Test
    public void newVersionIsAnnouncedDownloadedAndOfferedForInstall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings3.setValue(SettingKeys.INITIAL_WIZARD_FINISHED, true);
        JobSupport.license(false, System.currentTimeMillis() + 365L * 86400000L);
        Activity shown = tapNotification(JobSupport.start(), "A new version is available. Tap to download it.");
        tapNotification(shown, "The new version is downloaded. Tap to install it.");
        Intent install = JobSupport.external.get(JobSupport.external.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith(".apk"));
    }

    @Test
    public void uncaughtExceptionOnAnAppThreadIsReportedAsACrash() throws Exception {
        JobSupport.start();
        IllegalStateException crash = new IllegalStateException("crash on a worker thread");
        Thread worker = new Thread(() -> {
            throw crash;
        }, "worker");
        worker.start();
        worker.join(60000);
        assertTrue(FirebaseCrash.reports().contains(crash));
    }

    /** A release build (AppInfo.isDebugBuild) keeps the debug pages out of the More page. */
    @Test
    public void debugToolsStayHiddenInAReleaseBuild() throws Exception {
        JobSupport.premium();
        Activity more = JobSupport.tap(JobSupport.start(), "More");
        assertTrue(JobSupport.texts(more).contains("About"));
        assertFalse(JobSupport.texts(more).contains("Debug"));
    }
}
