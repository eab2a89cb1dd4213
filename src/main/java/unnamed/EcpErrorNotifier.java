package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners about ECP requests that the server answered with an error.
 * Listeners are registered through EventTypes.ECP_ERROR_LISTENER (see {@link AgentHandler}).
 */
public final class EcpErrorNotifier {
    public interface ErrorListener {
        void onError(EcpRequest requestBase, String errorCode, String errorPath);
    }

    private static final List<ErrorListener> listeners = new CopyOnWriteArrayList<>();

    private EcpErrorNotifier() {
    }

    public static void addListener(ErrorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * @param errorPath the request log written for the failed request; null when none was written
     */
    public static void notifyError(EcpRequest request, String errorCode, String errorPath) {
        for (ErrorListener listener : listeners) {
            listener.onError(request, errorCode, errorPath);
        }
    }
}
