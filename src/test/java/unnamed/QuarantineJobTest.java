package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AvTestSupport.await;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Quarantine from the scan report and the Quarantine page when a file is gone or its path taken (the plain job: AntivirusJobTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class QuarantineJobTest extends AntivirusPageTest {
    private File eicar;

    @Before
    public void writeFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        eicar = write(new File(Environment.getExternalStorageDirectory(), "eicar.com"), AvTestSupport.EICAR);
    }

    /** The texts of the file error dialog that the app opens, once shown; OK closes it. */
    private List<String> fileError() throws InterruptedException {
        Activity dialog = JobSupport.settle(page, texts -> texts.contains("File error"));
        List<String> texts = JobSupport.texts(dialog);
        JobSupport.tap(dialog, "OK");
        return texts;
    }

    @Test
    public void fileGoneBeforeItIsQuarantinedIsReportedAsAFailure() throws Exception {
        scan();
        eicar.delete();
        tap("eicar.com");
        menu("Quarantine");
        List<String> error = fileError();
        assertTrue(error.toString(), error.contains("eicar.com could not be moved to the quarantine because it is on external storage."));
    }

    @Test
    public void restoreOntoAFileOfTheSameNameIsRefusedAndKeepsItThenRestoresOnceThePathIsFree() throws Exception {
        scan();
        tap("eicar.com");
        menu("Quarantine");
        await(() -> !eicar.exists());
        tap("Done");
        write(eicar, "the user's new file");
        tap("Quarantine");
        tap(eicar.getPath());
        menu("Restore");
        List<String> error = fileError();
        assertTrue(error.toString(), error.contains(eicar.getPath() + " could not be restored because a file with the same name already exists."));
        assertEquals("the user's new file", new String(Files.readAllBytes(eicar.toPath()), StandardCharsets.US_ASCII));
        assertTrue(shown().contains(eicar.getPath()));

        eicar.delete();
        tap(eicar.getPath());
        menu("Restore");
        await(eicar::exists);
        assertEquals(AvTestSupport.EICAR, new String(Files.readAllBytes(eicar.toPath()), StandardCharsets.US_ASCII));
        assertFalse(shown().contains(eicar.getPath()));
    }

    @Test
    public void aRestoreRefusedTheStoragePermissionLeavesTheFileInTheQuarantine() throws Exception {
        scan();
        tap("eicar.com");
        menu("Quarantine");
        await(() -> !eicar.exists());
        tap("Done");
        tap("Quarantine");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(eicar.getPath());
        Activity item = page;
        menu("Restore");
        refusePermissionAndReturnTo(item);
        assertTrue(shown().contains(eicar.getPath()));
        assertFalse(eicar.exists());
    }
}
