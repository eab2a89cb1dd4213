/*
 * Forwards the system locale-changed broadcast to the command bus as LOCALE_CHANGED and ignores
 * every other action.
 */
package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Broadcast listener for system locale changed event.
 */
public class LocaleChangedHandler implements BroadcastHandler {
    @Override
    public void onReceive(CoreReceiver receiver, Intent intent, String className) {
        // className must not be null, since equals is called on it.
        if (className.equals(Intent.ACTION_LOCALE_CHANGED)) {
            CommandBus.execute(ExtendedEventTypes.LOCALE_CHANGED);
        }
    }
}
