package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AvTestSupport.await;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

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
    public void threatsAreIgnoredAndTheWhiteListKeepsItsRowsAndUndoesTheIgnore() throws Exception {
        scan();
        tap("eicar.com");
        menu("Ignore");
        tap("eicar2.com");
        menu("Ignore");
        tap("Done");
        tap("White list");
        assertTrue(shown().containsAll(List.of(eicar.getPath(), eicar2.getPath())));
        // A row tapped is selected, tapped again deselected: both rows stay.
        tap(eicar.getPath());
        tap(eicar.getPath());
        assertTrue(shown().toString(), shown().containsAll(List.of(eicar.getPath(), eicar2.getPath())));
        tap(eicar.getPath());
        tap("Remove");
        assertTrue(shown().toString(), shown().contains(eicar2.getPath()));
        assertFalse(shown().contains(eicar.getPath()));
        Logger.setLogToConsole(true);
        ShadowLog.clear();
        tap(eicar2.getPath());
        tap("Remove");
        assertTrue(shown().contains("Scan now"));
        assertEquals(List.of(), ShadowLog.getLogsForTag("EMS").stream().filter(log -> log.msg.contains("WhiteListPage")).map(log -> log.msg).toList());

        scan();
        List<String> report = shown();
        assertTrue(report.toString(), report.containsAll(List.of("eicar.com", "eicar2.com")));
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

    @Test
    public void applyToAllRefusedTheStoragePermissionLeavesTheFilesListed() throws Exception {
        scan();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity report = page;
        tap("Apply to all");
        refusePermissionAndReturnTo(report);
        assertTrue(shown().toString(), shown().containsAll(List.of("eicar.com", "eicar2.com")));
        assertTrue(eicar.exists() && eicar2.exists());
    }
}
