/*
 * Turns an array of Android permission names into an int bitmask by OR-ing per-permission flags
 * from a lazily built map. It also exposes, separately, the list of flag values in use. Both
 * collections are built on their first call and cached in static fields, so the SDK check inside
 * the map builder runs only when the map is first built.
 */
package unnamed;

import android.os.Build;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PermissionMasks {

    private static Map<String, Integer> permissionMaskMap;
    private static List<Integer> permissionFlagValues;

    /**
     * Unknown names are skipped, and a null array gives 0. Permissions that share a flag add it
     * only once. Example: CAMERA and SEND_SMS give 512 | 1 = 513, while both location permissions
     * together give just 2.
     */
    public static int getPermissionsMask(String[] permissions) {
        int result = 0;

        if (permissions != null) {
            for (String perm : permissions) {
                if (getPermissionMaskMap().containsKey(perm)) {
                    result = result | getPermissionMaskMap().get(perm);
                }
            }
        }

        return result;
    }

    public static List<Integer> getFlagValues() {
        // Built once in this fixed order; every later call returns the same list instance.
        if (permissionFlagValues == null) {
            permissionFlagValues = new LinkedList<Integer>();

            permissionFlagValues.add(256);
            permissionFlagValues.add(1);
            permissionFlagValues.add(2);
            permissionFlagValues.add(4);
            permissionFlagValues.add(32);
            permissionFlagValues.add(512);
            permissionFlagValues.add(8);
            permissionFlagValues.add(16);
        }
        return permissionFlagValues;
    }

    private static Map<String, Integer> getPermissionMaskMap() {
        if (permissionMaskMap == null) {
            permissionMaskMap = new HashMap<String, Integer>();

            // Several permissions share one flag, so a mask records groups of permissions rather
            // than individual ones.
            permissionMaskMap.put("android.permission.ACCESS_COARSE_LOCATION", 2);
            permissionMaskMap.put("android.permission.ACCESS_FINE_LOCATION", 2);
            permissionMaskMap.put("android.permission.CALL_PHONE", 1);
            permissionMaskMap.put("android.permission.CALL_PRIVILEGED", 1);
            permissionMaskMap.put("android.permission.SEND_SMS", 1);
            permissionMaskMap.put("android.permission.GET_ACCOUNTS", 4);
            permissionMaskMap.put("android.permission.PROCESS_OUTGOING_CALLS", 32);
            permissionMaskMap.put("android.permission.READ_CALENDAR", 32);
            permissionMaskMap.put("android.permission.READ_FRAME_BUFFER", 32);
            permissionMaskMap.put("android.permission.RECORD_AUDIO", 512);
            permissionMaskMap.put("android.permission.CAMERA", 512);
            permissionMaskMap.put("android.permission.READ_CONTACTS", 16);
            permissionMaskMap.put("android.permission.WRITE_CONTACTS", 16);
            permissionMaskMap.put("android.permission.READ_SMS", 8);
            permissionMaskMap.put("android.permission.RECEIVE_SMS", 8);
            permissionMaskMap.put("android.permission.RECEIVE_MMS", 8);
            permissionMaskMap.put("android.permission.RECEIVE_WAP_PUSH", 8);

            // only mapped below Android M
            if (DeviceInfo.getSdkVersion() < Build.VERSION_CODES.M) {
                permissionMaskMap.put("android.permission.MANAGE_ACCOUNTS", 4);
                permissionMaskMap.put("android.permission.READ_PROFILE", 4);
                permissionMaskMap.put("android.permission.READ_HISTORY_BOOKMARKS", 32);
                permissionMaskMap.put("android.permission.READ_SOCIAL_STREAM", 32);
            }
        }
        return permissionMaskMap;
    }
}
