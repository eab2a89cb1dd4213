package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AvTestSupport.await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/** Quarantine: a detected file is moved into quarantine and restored (its folder made again), as the threat actions and quarantine pages ask. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AvTestSupport.App.class)
public class QuarantineJobTest {

    @Test
    public void detectedFileIsQuarantinedAndRestored() throws Exception {
        File infected = new File(Files.createTempDirectory("q").toFile(), "eicar.com");
        byte[] content = AvTestSupport.EICAR.getBytes(StandardCharsets.US_ASCII);
        Files.write(infected.toPath(), content);
        await(ScannerLoader::isLoaded);

        ThreatItem threat = new ThreatItem(infected.getPath(), "Teststring: Eicar test file", 0);
        EventDispatcher.dispatch(ScanPropertyGroup.QUARANTINE_THREATS, Collections.singletonList(threat));
        await(() -> !infected.exists());
        CommandBus.dispatch(ScanPropertyGroup.ownerProp);
        await(() -> CommandBus.getHandler(ScanSettingKeys.itemsKey) != null);
        List<ThreatInfo> items = CommandBus.getHandler(ScanSettingKeys.itemsKey).getData();
        assertEquals(1, items.size());
        assertEquals(infected.getPath(), items.get(0).getFileName());
        assertEquals(threat.getThreatName(), items.get(0).getThreatName());

        assertTrue(infected.getParentFile().delete());
        CommandBus.dispatch(ScanPropertyGroup.categoryListProp, items);
        await(() -> !new File(items.get(0).getQuaFileName()).exists());
        assertArrayEquals(content, Files.readAllBytes(infected.toPath()));
    }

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
