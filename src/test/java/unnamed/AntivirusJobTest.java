package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AvTestSupport.await;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.os.Environment;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The antivirus page's jobs, from the dashboard's Antivirus tile, with eicar files and clean files on storage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class AntivirusJobTest extends AntivirusPageTest {
    private File eicar;
    private File eicar2;

    @Before
    public void writeFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        eicar = write(new File(storage, "eicar.com"), AvTestSupport.EICAR);
        eicar2 = write(new File(storage, "Download/eicar2.com"), AvTestSupport.EICAR);
        write(new File(storage, "notes.txt"), "notes");
        write(new File(storage, "Download/photo.jpg"), "photo");
    }

    private static File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    /** Picks an action from the page's toolbar menu. */
    private void menu(String action) throws InterruptedException {
        shown();
        page = JobSupport.menu(page, action);
    }

    /** Scans applications and storage from the antivirus page; the first time, storage access is asked for and granted (true). */
    private boolean scan() throws InterruptedException {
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
            // reads no scan and goes back to the antivirus page; opened again, that page shows the report.
            page = JobSupport.tap(JobSupport.start(), "Antivirus");
            await(() -> JobSupport.texts(page).contains("Scan finished"));
        }
        return asked;
    }

    @Test
    public void scanAsksForStorageAndReportsTheEicarFilesOnly() throws Exception {
        assertTrue(scan());
        List<String> report = shown();
        assertTrue(report.toString(), report.contains("Applications and storage"));
        assertEquals(2, report.stream().filter("Eicar test file"::equals).count());
        assertTrue(report.contains("eicar.com") && report.contains("eicar2.com"));
        assertFalse(report.contains("notes.txt") || report.contains("photo.jpg"));
    }

    @Test
    public void threatsAreQuarantinedAndIgnoredAndTheWhiteListUndoesTheIgnore() throws Exception {
        scan();
        tap("eicar.com");
        menu("Quarantine");
        await(() -> !eicar.exists());
        tap("eicar2.com");
        menu("Ignore");
        tap("Done");
        tap("White list");
        assertTrue(shown().contains(eicar2.getPath()));
        tap(eicar2.getPath());
        tap("Remove");
        assertTrue(shown().contains("Scan now"));

        scan();
        List<String> report = shown();
        assertTrue(report.toString(), report.contains("eicar2.com"));
        assertFalse(report.contains("eicar.com"));
    }

    @Test
    public void quarantinedFilesAreRestoredAndDeleted() throws Exception {
        scan();
        tap("eicar.com");
        menu("Quarantine");
        tap("eicar2.com");
        menu("Quarantine");
        tap("Done");
        tap("Quarantine");
        assertTrue(shown().containsAll(List.of(eicar.getPath(), eicar2.getPath())));

        tap(eicar.getPath());
        menu("Restore");
        await(eicar::exists);
        assertEquals(AvTestSupport.EICAR, new String(Files.readAllBytes(eicar.toPath()), StandardCharsets.US_ASCII));
        tap(eicar2.getPath());
        tap("Delete");
        assertFalse(shown().contains(eicar2.getPath()));
        assertFalse(eicar2.exists());
    }

    @Test
    public void scanLogsShowTheThreatCountTheDetailAndAreDeleted() throws Exception {
        scan();
        tap("Apply to all");
        await(() -> !eicar.exists() && !eicar2.exists() && JobSupport.texts(page).contains("Scan logs"));
        tap("Scan logs");
        assertTrue(shown().containsAll(List.of("On-demand scan", "Threats found: 2")));
        tap("On-demand scan");
        assertTrue(shown().containsAll(List.of("eicar.com", "eicar2.com")));

        back();
        View row;
        for (row = JobSupport.find(page.getWindow().getDecorView(), "On-demand scan"); !row.isLongClickable(); row = (View) row.getParent()) {
            // up to the row a long press selects
        }
        row.performLongClick();
        shown();
        JobSupport.click(page.getWindow().getDecorView().findViewWithTag(ActionButtons.delete));
        assertFalse(shown().contains("On-demand scan"));
    }
}
