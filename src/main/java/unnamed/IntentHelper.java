/*
 * Sends broadcasts and starts activities through the application-wide AppContext; launchActivity
 * and openUri build the intent and route it through startActivitySafely, which turns failures into
 * a false result.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

public class IntentHelper {
    public static void sendBroadcast2(String action) {
        Intent intent = new Intent(action);
        AppContext.getInstance().sendBroadcast(intent);
    }

    public static void sendCloseSystemDialogs() {
        AppContext.getInstance().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public static void sendServiceStarted() {
        sendBroadcast2("com.quanorix.ems2.SERVICE_STARTED");
    }


    /**
     * Creates and launches the activity
     *
     * @param action activity action
     * @param uri    activity argument uri
     */
    public static void launchActivity(String action, Uri uri) {
        Intent intent;
        // A null uri gives an intent with only the action.
        if (uri != null) {
            intent = new Intent(action, uri);
        } else {
            intent = new Intent(action);
        }

        // NEW_TASK allows starting from a context that is not an activity, and REORDER_TO_FRONT
        // brings an already running instance forward instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivitySafely(intent);
    }

    /**
     * Creates and launches the activity
     *
     * @param uri activity argument uri
     */
    public static void openUri(Uri uri) {
        launchActivity(Intent.ACTION_VIEW, uri);
    }

    public static boolean startActivitySafely(Intent intent) {
        boolean result = false;
        try {
            AppContext.getInstance().startActivity(intent);
            result = true;
        } catch (Exception ignored) {
        }

        return result;
    }
}
