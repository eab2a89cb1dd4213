package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the screen while the device is locked by Anti-Theft: when the user gets past the
 * system keyguard (Android's USER_PRESENT broadcast) the listener receives message 1 with
 * Boolean.FALSE, meaning the device has not been unlocked through this app and must be locked
 * again. Runs from start() until stop().
 */
public class LockWatcher extends WorkerTask {

    public static final int MSG_UNLOCK_ATTEMPT = 1;

    private BroadcastReceiver receiver;

    @Override
    public void start() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                        sendMessage(MSG_UNLOCK_ATTEMPT, Boolean.FALSE);
                    }
                }
            };
            AppContext.getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }
    }

    public void stop() {
        if (receiver != null) {
            AppContext.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
        cancel();
    }
}
