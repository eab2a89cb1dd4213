/*
 * Static helpers that delete every call log entry through the content resolver and test the phone
 * state carried in a broadcast extras bundle.
 */
package unnamed;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

public class CallLogUtils {
    protected CallLogUtils() {
    }

    public static void clearCallLog() {
        ContentResolver cr = AppContext.getInstance().getContentResolver();
        cr.delete(CallLog.Calls.CONTENT_URI, null, null);
    }

    /**
     * Returns false when the bundle or its state extra is missing, and true only for an exact
     * match with the ringing state. isIdleState below works the same way for the idle state.
     */
    public static boolean isRingingState(Bundle bundle) {
        boolean ringing = false;
        if (bundle != null) {
            String state = bundle.getString(TelephonyManager.EXTRA_STATE);
            if (state != null) {
                ringing = state.equals(TelephonyManager.EXTRA_STATE_RINGING);
            }
        }
        return ringing;
    }
    public static boolean isIdleState(Bundle bundle) {
        boolean idle = false;
        if (bundle != null) {
            String state = bundle.getString(TelephonyManager.EXTRA_STATE);
            if (state != null) {
                idle = state.equals(TelephonyManager.EXTRA_STATE_IDLE);
            }
        }
        return idle;
    }

}
