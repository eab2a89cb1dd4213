package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Google Play services' availability check (GoogleApiAvailability,
 * com.google.android.gms:play-services-base), which Maven Central does not serve. It answers from
 * the device: whether the Play services app (com.google.android.gms) is installed and enabled.
 */
public class PlayServicesAvailability {
    private static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();

    public static PlayServicesAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Returns ConnectionResult.SUCCESS, SERVICE_MISSING or SERVICE_DISABLED.
     */
    public int checkAvailability(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
            return info.enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
