package unnamed;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.ScanCommand.ScanAction;

/**
 * Builds the commands that a scan request runs, from a scan level or from one on-access target.
 */
public class ScanCommandFactory {

    /**
     * Heuristics and archives are on. The engine reports unsafe and unwanted applications too;
     * AntivirusModule drops those categories when their detection is turned off.
     */
    public static ScanSettings2 createDefaultSettings() {
        ScanSettings2 settings = new ScanSettings2();
        settings.setHeuristics(true);
        settings.setScanArchives(true);
        settings.setDetectUnsafe(true);
        settings.setDetectUnwanted(true);
        return settings;
    }

    /**
     * Level 1 scans the installed applications. Level 2 adds the system applications and the files
     * on external storage, when it is mounted.
     */
    public static List<ScanCommand> createCommands(int scanLevel) {
        ScanSettings2 settings = createDefaultSettings();
        List<ScanCommand> result = new LinkedList<>();
        result.add(new ScanCommand(ScanAction.SCAN_APPLICATIONS, settings));
        if (scanLevel >= 2) {
            result.add(new ScanCommand(ScanAction.SCAN_SYSTEM_APPLICATIONS, settings));
            String mediaPath = ServiceLocator.getComponent(StoragePaths.class).getExternalPath();
            if (mediaPath != null) {
                result.add(new ScanCommand(ScanAction.SCAN_MEDIA, settings, new ScanTarget(mediaPath)));
            }
        }
        return result;
    }

    public static List<ScanCommand> createOnAccessCommands(ScanTarget target) {
        return Collections.singletonList(new ScanCommand(ScanAction.SCAN_ON_ACCESS, createDefaultSettings(), target));
    }
}
