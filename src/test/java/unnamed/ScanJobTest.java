package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AvTestSupport.await;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import unnamed.ScanCommand.ScanAction;
import unnamed.ScanSession.ScanType;

/** Scanning through the started app: on demand (ScanController), on access (OnAccessScanController), both over ScanExecutor and NativeScanner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AvTestSupport.App.class)
public class ScanJobTest {

    @Test
    public void onDemandScanReportsTheEicarFileOnly() throws Exception {
        File dir = Files.createTempDirectory("scan").toFile();
        File infected = new File(dir, "eicar.com");
        Files.write(infected.toPath(), AvTestSupport.EICAR.getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(dir, "clean.txt").toPath(), "hello".getBytes(StandardCharsets.US_ASCII));
        await(ScannerLoader::isLoaded);

        ScanRequest request = new ScanRequest(ScanType.ON_DEMAND, Collections.singletonList(new ScanCommand(
                ScanAction.SCAN_MEDIA, ScanCommandFactory.createDefaultSettings(), new ScanTarget(dir.getPath()))));
        assertTrue(CommandBus.execute(ScanPropertyGroup.protectionFlagProp, request).getResult());
        await(() -> CommandBus.execute(ScanProperties.scanTargetProp).getResult() != null);

        ScanSession report = CommandBus.execute(ScanProperties.scanTargetProp).getResult();
        assertEquals(2, report.getScannedCount());
        assertEquals(1, report.getThreats().size());
        ThreatItem threat = report.getThreats().getFirst();
        assertEquals(infected.getPath(), threat.getPath());
        assertEquals(ThreatName.ThreatCategory.EICAR, threat.getParsedName().getCategory());
        assertEquals(ThreatName.ThreatSeverity.SCAN_WARNING, threat.getParsedName().getSeverity());
    }

    @Test
    public void onAccessScanReportsTheInfectedFileAndLogsTheCleanOne() throws Exception {
        File dir = Files.createTempDirectory("access").toFile();
        File infected = new File(dir, "eicar.com");
        Files.write(infected.toPath(), AvTestSupport.EICAR.getBytes(StandardCharsets.US_ASCII));
        File clean = new File(dir, "clean.txt");
        Files.write(clean.toPath(), "hello".getBytes(StandardCharsets.US_ASCII));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        await(ScannerLoader::isLoaded);

        CommandBus.post(ProtectionSettingKeys.labelKey, infected.getPath());
        await(() -> CommandBus.getHandler(ProtectionSettingKeys.scanTypeKey) != null);
        ThreatItem threat = CommandBus.getHandler(ProtectionSettingKeys.scanTypeKey).getData();
        assertEquals(infected.getPath(), threat.getPath());
        assertEquals(ThreatName.ThreatCategory.EICAR, threat.getParsedName().getCategory());

        CommandBus.post(ProtectionSettingKeys.labelKey, clean.getPath());
        await(() -> CommandBus.getHandler(ScanPropertyGroup.resultTypeProp).getData().getInfectedCount() == 0);
        assertEquals(1, CommandBus.getHandler(ScanPropertyGroup.resultTypeProp).getData().getScannedItemsCount());
    }
}
