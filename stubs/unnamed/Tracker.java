package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AdWords conversion tracking SDK's set-up call (Google's
 * googleadservices-conversion library), which Maven Central does not serve. Nothing is sent to an
 * ad service: the call goes to the device log only.
 */
public final class Tracker {
    private Tracker() {
    }

    public static void initialize(Context context, String remarketingId) {
        Log.d("AdWords", "initialize " + remarketingId);
    }
}
