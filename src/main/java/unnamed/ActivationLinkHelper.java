package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Hands activation links received through Play services to the main screen. A link is passed on
 * only while the application is unlocked.
 */
public class ActivationLinkHelper {
    private static GoogleApiClient apiClient;
    private static Listener listener;

    private ActivationLinkHelper() {
    }

    public static void register(GoogleApiClient client, Listener linkListener) {
        apiClient = client;
        listener = linkListener;
    }

    /**
     * Returns whether the link was passed to the registered listener.
     */
    public static boolean deliverLink(String accessToken) {
        if (apiClient != null && listener != null && listener.isUnlocked()) {
            listener.onLinkReceived(accessToken);
            return true;
        }
        return false;
    }

    public interface Listener {
        void onLinkReceived(String accessToken);

        boolean isUnlocked();
    }
}
