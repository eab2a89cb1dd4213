/*
 * Watches the call state with one static listener that startMonitoring registers and
 * stopMonitoring unregisters, and fires BlockSettings.disableKey when the state moves from OFFHOOK
 * to IDLE.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class CallStateMonitor {
	private static final PhoneStateListener listener = new PhoneStateListener() {
		// Kept in the static listener, so it survives stop and start; a ringing call that goes
		// straight to IDLE fires nothing.
		private int lastState = TelephonyManager.CALL_STATE_IDLE;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
				case TelephonyManager.CALL_STATE_OFFHOOK:
				case TelephonyManager.CALL_STATE_RINGING:
					break;

				case TelephonyManager.CALL_STATE_IDLE:
					// a call that was in progress has just ended
					if (lastState == TelephonyManager.CALL_STATE_OFFHOOK) {
						CommandBus.fire(BlockSettings.disableKey);
					}
					break;
			}
			lastState = state;
		}
	};

	public static void startMonitoring() {
		TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}

	public static void stopMonitoring() {
		TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			tm.listen(listener, PhoneStateListener.LISTEN_NONE);
		}
	}
}
