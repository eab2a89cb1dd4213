package unnamed;

import android.content.Intent;

import com.quanorix.commoncore.core.broadcast.CoreReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards each broadcast that {@link CoreReceiver} gets to every registered broadcast handler,
 * with the intent's action.
 */
public class BroadcastDispatcher {
    private final List<BroadcastHandler> receivers = new CopyOnWriteArrayList<>();

    public void addReceiver(BroadcastHandler receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void dispatch(CoreReceiver receiver, Intent intent) {
        String action = intent.getAction();
        for (BroadcastHandler handler : receivers) {
            try {
                handler.onReceive(receiver, intent, action);
            } catch (RuntimeException e) {
                Logger.log(LogZones.FLAG_ERROR, BroadcastDispatcher.class, new Object[]{handler.getClass(), e});
            }
        }
    }
}
