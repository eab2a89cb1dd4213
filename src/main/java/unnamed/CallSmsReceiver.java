/*
 * Routes three broadcasts to the command bus. A received SMS is parsed and checked with
 * smsBlockedKey, and the broadcast is aborted on true. A ringing phone state sends the incoming
 * number once per ringing phase, and any other state resets that phase. A new outgoing call is
 * checked with outgoingBlockKey, and its result data is set to null on true.
 */
package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

public class CallSmsReceiver implements BroadcastHandler {
	// set while the phone is ringing, so the incoming number is reported only once
	private boolean callActive = false;

	@Override
	public void onReceive(CoreReceiver sender, Intent intent, String action) {
		if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
			SmsMessage2 sms = Components.getComponent(SmsHelper.class).parseSms(intent.getExtras());
			if (sms != null && !sender.getAbortBroadcast()) {
				Boolean cancel = CommandBus.execute(FilterSettings.smsBlockedKey, sms).getResult();
				// A null result counts as not blocked.
				if (cancel != null && cancel) {
					sender.abortBroadcast();
				}
			}
		} else if ("android.intent.action.PHONE_STATE".equals(action)) {
			if (CallHelper.isRingingState(intent.getExtras())) {
				if (!callActive) {
					callActive = true;
					CommandBus.execute(FilterSettings.incomingNumberKey, CallHelper.getIncomingNumber(intent.getExtras()));
				}
			} else {
				callActive = false;
			}
		} else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
			Boolean block = CommandBus.execute(FilterSettings.outgoingBlockKey, CallHelper.getOutgoingNumber(intent.getExtras())).getResult();
			if (block != null && block) {
				sender.setResultData(null);
			}
		}
	}
}
