/*
 * Publishes NFC_STATE_CHANGED on the bus when the NFC adapter state changes.
 */
package unnamed;

import android.content.Intent;
import android.nfc.NfcAdapter;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Listener for nfc state events.
 */
public class NfcStateHandler implements BroadcastHandler {
    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        // Matches on the intent's own action rather than className, so the intent must carry an
        // action.
        String action = intent.getAction();
        if (action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
            CommandBus.execute(ExtendedEventTypes.NFC_STATE_CHANGED);
        }
    }
}
