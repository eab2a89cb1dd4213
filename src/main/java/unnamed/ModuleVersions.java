/*
 * Lists the versions of modules found through version file names. getModuleVersions keeps the
 * FileLister names that end in _32_dat.ver, takes the module id from each name and pairs it with
 * ModuleManager's available version. describeModuleVersions formats that list as text.
 */
package unnamed;

import android.util.Pair;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ModuleVersions {
    /**
     * Built lazily on first use; maps each accepted module id to itself.
     */
    private static Map<Integer, Integer>  supportedModules = null;
    private static void initSupportedModules(){
        supportedModules = new HashMap<Integer, Integer>();

        supportedModules.put(7, 7);
        supportedModules.put(25, 25);
        supportedModules.put(26, 26);
        supportedModules.put(0, 0);
        supportedModules.put(32, 32);
        supportedModules.put(27, 27);
        supportedModules.put(19, 19);
        supportedModules.put(20, 20);
    }

    public static List<Pair<Integer, String>> getModuleVersions()  {
        List<Pair<Integer, String>> result = new LinkedList<Pair<Integer, String>>();
        if (supportedModules == null)
            initSupportedModules();

        List<String> fileNames = FileLister.getFileNames();
        for (String filename : fileNames) {
            if (filename.endsWith("_32_dat.ver")) {
                // Removes the suffix and every em; for example, em25_32_dat.ver gives 25. A
                // remainder that is not a number throws NumberFormatException.
                int moduleId  = Integer.parseInt(filename.replace("_32_dat.ver", "").replace("em", ""));
                ModuleVersion moduleVersion = ModuleManager.getAvailableVersion(moduleId);
                if (moduleVersion != null) {
                    if (supportedModules.containsKey(moduleId)) result.add(new Pair(supportedModules.get(moduleId), moduleVersion.toString()));
                }
            }
        }

        return result;
    }
    public static String describeModuleVersions() {
        StringBuilder sb = new StringBuilder();
        for (Pair<Integer, String> version : getModuleVersions()) {
            // Adds one line per module; the result is empty when no module qualifies.
            sb.append("id: ").append(version.first).append(" version: ").append(version.second).append("\n");
        }
        return sb.toString();
    }
}
