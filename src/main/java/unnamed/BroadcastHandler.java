package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

/**
 * Interface for all broadcast handlers.
 */
public interface BroadcastHandler {
    /**
     * Method invoked when operating system sends broadcast. Method should handle only actions
     * that it was designated for.
     *
     * @param receiver  Receiver that got the broadcast.
     * @param intent    Intent that triggered receiver.onReceive event. Intent contains
     *                  additional information about system event.
     * @param className Action of the received intent.
     */
    void onReceive(CoreReceiver receiver, Intent intent, String className);
}
