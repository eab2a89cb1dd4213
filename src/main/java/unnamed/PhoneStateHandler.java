/*
 * Reports ringing and idle phone states to the bus, and other states produce no event.
 */
package unnamed;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Listener for telephone events.
 */
public class PhoneStateHandler implements BroadcastHandler {
    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(className)) {
            // Ringing is checked first, so if both checks matched, only PHONE_RINGING would be
            // sent.
            if (CallLogUtils.isRingingState(intent.getExtras())) {
                CommandBus.execute(ExtendedEventTypes.PHONE_RINGING);
            } else if (CallLogUtils.isIdleState(intent.getExtras())) {
                CommandBus.execute(ExtendedEventTypes.PHONE_IDLE);
            }
        }
    }
}
