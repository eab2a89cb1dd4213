/*
 * Pairs each requested permission name with its grant result by index, keeping the results in a
 * map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class PermissionResults {
    private int requestCode;
    private Map<String, Integer> permissionResults;

    public PermissionResults(int requestCode, String permissions[], int[] grantResults) {
        this.requestCode = requestCode;
        permissionResults = new HashMap<String, Integer>();

        // The loop follows permissions.length, so grantResults must be at least as long; a
        // repeated name keeps its last result.
        for (int i = 0; i < permissions.length; i++) {
            permissionResults.put(permissions[i], grantResults[i]);
        }
    }

    public Map<String, Integer> getPermissionResults() {
        return permissionResults;
    }
}
