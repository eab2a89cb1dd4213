package unnamed;

/**
 * Runtime permission checks; see {@link PermissionUtils}.
 */
public class PermissionChecker extends PermissionUtils {

    public static boolean hasPermission(String permission) {
        return hasPermissions(permission);
    }
}
