/*
 * Works out the quarantine folders from the StoragePaths component. The internal folder is always
 * present, and the external one is used when StoragePaths reports it. Each path ends with a
 * separator, so callers append file or folder names directly, as getTempDirectories does with
 * "temp/".
 */
package unnamed;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class QuarantinePaths {

    public static List<String> getQuarantineDirectories() {
        List<String> result = new LinkedList<String>();
        // The internal folder always comes first. The external one is added only when its path is
        // non-null.
        result.add(getInternalQuarantinePath());
        String sdcardPath = getExternalQuarantinePath();
        if (sdcardPath != null) {
            result.add(sdcardPath);
        }
        return result;
    }


    public static List<String> getTempDirectories() {
        List result = new LinkedList();
        result.add(getInternalQuarantinePath() + "temp/");
        String externalMemoryPath = getExternalQuarantinePath();
        // Here a blank external path is skipped as well as a null one.
        if (!StringUtils.isBlank(externalMemoryPath)) {
            result.add(externalMemoryPath + "temp/");
        }
        return result;
    }

    private static String getExternalQuarantinePath() {
        String result = ServiceLocator.getComponent(StoragePaths.class).getExternalDirectory("quarantine");
        // The separator is appended only to a non-blank result, so a null or blank value comes
        // back unchanged.
        if (!StringUtils.isBlank(result)) {
            result = result + File.separator;
        }
        return result;
    }

    private static String getInternalQuarantinePath() {
        return ServiceLocator.getComponent(StoragePaths.class).getInternalDirectory() + "quarantine" + File.separator;
    }

    public static String getQuarantinePath() {
        // The external folder is preferred, and the internal one is the fallback when the external
        // path is null or blank.
        String result = getExternalQuarantinePath();
        if (StringUtils.isBlank(result)) {
            result = getInternalQuarantinePath();
        }
        return result;
    }

    public static int getQuarantineSpace() {
        // Returns the value Quarantine.countFiles gives for both quarantine folders.
        return Quarantine.countFiles(getQuarantineDirectories());
    }
}
