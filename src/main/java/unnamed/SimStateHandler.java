/*
 * Publishes SIM_STATE_CHANGED on the bus for the SIM state broadcast and ignores every other
 * action.
 */
package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Listener for telephone events.
 */
public class SimStateHandler implements BroadcastHandler {
    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        if ("android.intent.action.SIM_STATE_CHANGED".equals(className)) {
            CommandBus.execute(ExtendedEventTypes.SIM_STATE_CHANGED);
        }
    }
}
