package android.support.v13.app;

import android.app.Fragment;

/**
 * Forwards permission requests and rationale checks to a platform Fragment.
 */
public class b {
    public static void a(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    public static boolean a(Fragment fragment, String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }
}
