package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.AvTestSupport.await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/** Quarantine: a file that cannot be moved is reported as a failure (the job itself: AntivirusJobTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class QuarantineJobTest {

    @Test
    public void fileThatCannotBeMovedIsReportedAsAFailure() throws Exception {
        await(ScannerLoader::isLoaded);
        ThreatItem gone = new ThreatItem(new File(Files.createTempDirectory("q").toFile(), "gone.apk").getPath(), "Trojan: Agent", 0);
        EventDispatcher.dispatch(ScanPropertyGroup.QUARANTINE_THREATS, Collections.singletonList(gone));
        await(() -> CommandBus.getHandler(BaseScanPropertyGroup.FILE_ERROR) != null);
        FileEntry error = CommandBus.getHandler(BaseScanPropertyGroup.FILE_ERROR).getData();
        assertEquals(FileActionError.QUARANTINE_FILE_FAILED_UNKNOWN_REASON, error.getType());
        assertEquals("gone.apk", error.getFileName());
    }
}
