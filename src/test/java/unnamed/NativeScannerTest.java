package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The scanner wrapper: one open scan at a time, threats handed out once, nothing without an open scan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class NativeScannerTest {

    private static void assertRefused(Runnable call) {
        try {
            call.run();
            fail("not refused");
        } catch (IllegalStateException expected) {
            // refused
        }
    }

    @Test
    public void openScanReportsEachThreatOnceAndRefusesMisuse() throws Exception {
        File infected = File.createTempFile("eicar", ".com");
        Files.write(infected.toPath(), AvTestSupport.EICAR.getBytes(StandardCharsets.US_ASCII));
        NativeScanner scanner = new NativeScanner(ScanSession.ScanType.ON_DEMAND.getId());
        assertRefused(() -> scanner.scanFile(infected.getPath()));
        assertRefused(scanner::stop);

        assertTrue(scanner.start(ScanCommandFactory.createDefaultSettings()));
        assertRefused(() -> scanner.start(ScanCommandFactory.createDefaultSettings()));
        scanner.scanFile(infected.getPath());
        List<ScanThreat> threats = scanner.getThreats();
        assertEquals(1, threats.size());
        assertEquals(infected.getPath(), threats.get(0).getFilePath());
        assertNull(scanner.getThreats());
        assertEquals(1, scanner.getProgress().getScannedFiles());

        scanner.stop();
        assertNull(scanner.getProgress());
        assertNull(scanner.getThreats());
        assertTrue(scanner.start(ScanCommandFactory.createDefaultSettings()));
        scanner.stop();
    }
}
