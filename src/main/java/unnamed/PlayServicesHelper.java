package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Tells whether Google Play services can be used on this device, and sends the user to install or
 * update them.
 */
public class PlayServicesHelper {

    private PlayServicesHelper() {
    }

    public static boolean isAvailable() {
        return getStatus() == ConnectionResult.SUCCESS;
    }

    /**
     * The availability as diagnostics text: "available", "missing", "disabled", or the error code.
     */
    public static String getAvailability() {
        int status = getStatus();
        switch (status) {
            case ConnectionResult.SUCCESS:
                return "available";
            case ConnectionResult.SERVICE_MISSING:
                return "missing";
            case ConnectionResult.SERVICE_DISABLED:
                return "disabled";
            default:
                return String.valueOf(status);
        }
    }

    /**
     * Opens the store page of Google Play services.
     */
    public static void promptUpdate() {
        NavigationHelper.openPlayStore("com.google.android.gms");
    }

    private static int getStatus() {
        return PlayServicesAvailability.getInstance().checkAvailability(AppContext.get());
    }
}
