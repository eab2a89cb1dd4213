package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AvTestSupport.await;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The start for antivirus job tests: premium, the dashboard's Antivirus tile, and taps on what the page shows. */
abstract class AntivirusPageTest {
    Activity page;
    private Activity dashboard;

    @Before
    public void openAntivirusPage() throws Exception {
        JobSupport.premium();
        dashboard = JobSupport.start();
        page = JobSupport.tap(dashboard, "Antivirus");
    }

    /** Lets the app's posted work run, then returns what the user sees. */
    List<String> shown() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return JobSupport.texts(page);
    }

    void tap(String text) throws InterruptedException {
        shown();
        page = JobSupport.tap(page, text);
    }

    void back() throws InterruptedException {
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shown();
    }

    /** Picks an action from the page's toolbar menu. */
    void menu(String action) throws InterruptedException {
        shown();
        page = JobSupport.menu(page, action);
    }

    /** Refuses the permission that the page asks for, goes back as the user does, and hands the result to the page that asked. */
    void refusePermissionAndReturnTo(Activity caller) throws InterruptedException {
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1});
        page.onBackPressed();
        shadowOf(caller).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        page = caller;
        Thread.sleep(1000);
    }

    /** Scans applications and storage from the antivirus page; the first time, storage access is asked for and granted (true). */
    boolean scan() throws InterruptedException {
        tap("Scan level");
        JobSupport.tapInPopup("Applications and storage");
        Activity dialog = JobSupport.tap(page, "Scan now");
        boolean asked = dialog != page;
        if (asked) {
            ShadowActivity.PermissionsRequest request = shadowOf(dialog).getLastRequestedPermission();
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Instrumentation host = InstrumentationRegistry.getInstrumentation();
            host.callActivityOnPause(dialog);
            dialog.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0, 0});
            host.callActivityOnResume(dialog);
            assertTrue(dialog.isFinishing());
            shadowOf(page).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        }
        await(() -> JobSupport.texts(page).contains("Scan finished") || JobSupport.texts(page).contains("Scan now")
                && (Integer) CommandBus.execute(ScanProperties.scanCountProp).getResult() == 3);
        if (!JobSupport.texts(page).contains("Scan finished")) {
            // The stand-in engine can end a scan before its report reaches the scan page, which then
            // reads no scan and goes back to the antivirus page; the user goes back to the dashboard
            // (Android ends the page's activity) and opens Antivirus again, which shows the report.
            Instrumentation host = InstrumentationRegistry.getInstrumentation();
            for (int presses = 0; presses < 3 && !page.isFinishing(); presses++) {
                back();
            }
            assertTrue(page.isFinishing());
            host.callActivityOnPause(page);
            host.callActivityOnStop(page);
            host.callActivityOnDestroy(page);
            host.callActivityOnResume(dashboard);
            page = JobSupport.tap(dashboard, "Antivirus");
            await(() -> JobSupport.texts(page).contains("Scan finished"));
        }
        return asked;
    }

    /** Writes content to file (and its folders), as a user's file on storage. */
    static File write(File file, String content) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.US_ASCII));
        return file;
    }
}
