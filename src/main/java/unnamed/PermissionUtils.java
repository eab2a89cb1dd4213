/*
 * Checks runtime permissions through the AppIcons component and groups permission names into
 * sorted, de-duplicated labels. The permission checks funnel into hasAllPermissions, which asks
 * the package wrapper about each name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PermissionUtils {

    public static boolean hasPermissions(String... permissions) {
        return hasAllPermissions(Arrays.asList(permissions));
    }

    public static boolean hasAllPermissions(List<String> permissions) {
        boolean result = true;
        // Below API level 23 permissions are granted at install time, so the check returns true
        // without asking.
        if (Clock.isApiLevelAtLeast(23)) {
            AppIcons pm = getPackageManager();
            for (String permission : permissions) {
                // Stops at the first missing permission; an empty list gives true.
                if (!pm.isPermissionGranted(permission)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean hasDescriptorPermissions(List<PermissionDescriptor> descriptors) {
        List<String> permissions = PermissionDescriptor.collectPermissions(descriptors);
        return hasAllPermissions(permissions);
    }

    public static boolean hasDescriptorPermission(PermissionDescriptor descriptor) {
        return hasAllPermissions(descriptor.getRequiredPermissions());
    }

    private static PermissionLabel getPermissionGroup(String permission) {
        return getPackageManager().findPermissionLabel(permission);
    }

    public static List<PermissionLabel> getPermissionGroups(List<String> permissions) {
        List result = new ArrayList<>();

        for (String permission : permissions) {
            PermissionLabel group = getPermissionGroup(permission);
            // Duplicate labels are dropped using equals, so several permissions in one group yield
            // a single entry.
            if (!result.contains(group)) {
                result.add(group);
            }
        }

        // Labels sort by their text in natural String order, which is case-sensitive.
        Collections.sort(result, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return compareLabels((PermissionLabel) o, (PermissionLabel) o1);
            }

            public int compareLabels(PermissionLabel left, PermissionLabel right) {
                return left.getLabel().compareTo(right.getLabel());
            }
        });
        return result;
    }

    private static AppIcons getPackageManager() {
        // A new AppIcons is created when none is registered, so lookups work without the registry
        // entry.
        AppIcons packageManager = Components.getComponent(AppIcons.class);
        if (packageManager == null) {
            packageManager = new AppIcons();
        }

        return packageManager;
    }
}
