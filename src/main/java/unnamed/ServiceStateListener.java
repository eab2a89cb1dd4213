/*
 * Posts ServerSettings.URL_KEY, which ServerSettings also names DATA_ROAMING_CHANGED, on every
 * telephony service-state change while registered. startListening registers with TelephonyManager,
 * and stopListening unregisters by listening for LISTEN_NONE.
 */
package unnamed;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

public class ServiceStateListener extends PhoneStateListener {

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        CommandBus.post(ServerSettings.URL_KEY);
    }

    public void startListening() {
        TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(this, LISTEN_SERVICE_STATE);
    }

    public void stopListening() {
        TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(this, LISTEN_NONE);
    }
}
