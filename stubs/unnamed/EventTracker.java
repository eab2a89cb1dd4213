package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the AdWords conversion tracking SDK's remarketing reporter (Google's
 * googleadservices-conversion library), which Maven Central does not serve. Nothing is sent to an
 * ad service: the event goes to the device log only.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void trackEvent(Context context, String remarketingId, Map<String, Object> params) {
        Log.d("AdWords", "remarketing " + remarketingId + " " + params);
    }
}
