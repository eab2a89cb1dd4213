/*
 * On an incoming SMS broadcast, parses the message and dispatches it to the smsMessageCheck
 * property; a true result aborts the broadcast.
 */
package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

public class SmsCancelReceiver implements BroadcastHandler, ReceiverModule {

    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String action) {
        if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
            SmsMessage2 msg = AppContext.resolve(SmsHelper.class).parseSms(intent.getExtras());
            // Messages that don't parse are skipped, and so are broadcasts that have already been
            // aborted.
            if (msg != null && !receiver.getAbortBroadcast()) {
                // abort the broadcast when a handler consumed the message
                Boolean cancelMessage = CommandBus.dispatch(LicenseSettings.smsMessageCheck, msg).getResult();
                // A null result counts as false and leaves the broadcast running.
                if (cancelMessage != null && cancelMessage) {
                    receiver.abortBroadcast();
                }
            }
        }
    }
}
