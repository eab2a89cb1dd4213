/*
 * Watches the phone's service state through TelephonyManager and reacts when service is gained or
 * lost. startListening and stopListening register and unregister one shared static listener, so
 * stopping removes the same listener that starting added.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

public class ServiceStateMonitor
{
	private static final PhoneStateListener serviceStateListener = new PhoneStateListener()
	{
		@Override
		public void onServiceStateChanged(ServiceState serviceState)
		{
			// Only in-service and out-of-service states react; other states, such as power off,
			// are ignored.
			if (serviceState.getState() == ServiceState.STATE_IN_SERVICE || serviceState.getState() == ServiceState.STATE_OUT_OF_SERVICE)
			{
				CommandBus.getValue(StatusEvents.serviceStateChanged);
			}
		}
	};
	
	public static void startListening()
	{
		TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		// A missing telephony service skips registration without raising an error.
		if (telephonyManager != null)
		{
			telephonyManager.listen(serviceStateListener, PhoneStateListener.LISTEN_SERVICE_STATE);
		}
	}
	
	public static void stopListening()
	{
		TelephonyManager telephonyManager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null)
		{
			telephonyManager.listen(serviceStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}
}
