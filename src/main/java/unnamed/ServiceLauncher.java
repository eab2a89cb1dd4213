/*
 * Puts an IntentSender or an Intent, together with a request code, into the extras of an intent
 * for ServiceActivity. It then starts that activity as a new task from the shared application
 * context. Failures during the launch itself are logged, not thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import com.quanorix.commongui.gui.ServiceActivity;

public class ServiceLauncher {
    private ServiceLauncher() {
    }

    public static void startIntentSender(IntentSender intentSender, int requestCode) {
        Intent intent = new Intent(AppContext.getContext(), ServiceActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity may be called from a context that
        // is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTERNAL_INTENT_REQUEST_CODE", requestCode);
        intent.putExtra("EXTERNAL_INTENT_SENDER", intentSender);
        launchActivity(intent);
    }

    public static void startAction(String intentAction, String intentUri, int requestCode) {
        // Uri.parse runs outside launchActivity's try block, so any exception it raises reaches
        // the caller.
        startIntent(new Intent(intentAction, Uri.parse(intentUri)), requestCode);
    }

    public static void startIntent(Intent intentToSend, int requestCode) {
        Intent intent = new Intent(AppContext.getContext(), ServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTERNAL_INTENT_REQUEST_CODE", requestCode);
        intent.putExtra("EXTERNAL_INTENT", intentToSend);
        launchActivity(intent);
    }

    private static void launchActivity(Intent intent) {
        try {
            Context context = AppContext.getContext();
            // With a null context the launch is skipped silently. Exceptions from startActivity
            // are logged with the error flag and not rethrown.
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.log(LogZones.FLAG_ERROR, ServiceLauncher.class, "${643}", e);
        }
    }
}
