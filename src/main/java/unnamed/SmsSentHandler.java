/*
 * Maps the result of a sent-SMS broadcast to an internal code and publishes it on the bus as a
 * SendResult. The raw result code comes from the receiver, not from the intent. OK, canceled and
 * two further codes map to 8, generic failure and null PDU map to 9, no service maps to 10 and
 * radio off maps to 11. Any other code maps to 8 and is logged as an error.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.telephony.SmsManager;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Listens for SMS sent result event.
 */
public class SmsSentHandler implements BroadcastHandler {

    public static class SendResult {
        final int code;
        /**
         * Extra error detail, taken from the intent only for generic failure and null PDU results
         * and 0 for all others.
         */
        final int rawCode;

        private SendResult(int code, int rawCode) {
            this.code = code;
            this.rawCode = rawCode;
        }

        public int getCode() {
            return code;
        }
    }

    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        // Matches on the intent's action, not on className.
        if ("com.quanorix.ems2.action.SMS_SENT_RESULT".equals(intent.getAction())) {

            int receivedCode = receiver.getResultCode();
            int resultCodeValue;
            int additionalInfo = 0;
            switch (receivedCode) {
                case Activity.RESULT_OK:
                case Activity.RESULT_CANCELED:
                case 133179:
                case 133404:
                    resultCodeValue = 8;
                    break;
                case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                case SmsManager.RESULT_ERROR_NULL_PDU:
                    resultCodeValue = 9;
                    if (intent.hasExtra("errorCode"))
                        additionalInfo = intent.getIntExtra("errorCode", 0);
                    break;
                case SmsManager.RESULT_ERROR_RADIO_OFF:
                    resultCodeValue = 11;
                    break;
                case SmsManager.RESULT_ERROR_NO_SERVICE:
                    resultCodeValue = 10;
                    break;
                default:
                    resultCodeValue = 8;
                    Logger.log(LogZones.FLAG_ERROR, SmsSentHandler.class, "DO_NOT_PRINT_STACK_TRACE", "${424}", receivedCode);
            }

            // Add result info to bus.
            CommandBus.execute(ExtendedEventTypes.sendResultEvent,
                    new SendResult(resultCodeValue, additionalInfo));

            switch (resultCodeValue) {
                default:
                    break;
            }
        }
    }
}
