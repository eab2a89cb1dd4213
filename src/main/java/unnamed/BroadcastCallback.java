package unnamed;

/**
 * Marks a broadcast handler that answers broadcasts the app sends to itself (notification
 * actions).
 */
public interface BroadcastCallback {
}
