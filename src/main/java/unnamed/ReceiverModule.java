package unnamed;

/**
 * Marks a broadcast receiver that a module registers when it starts.
 */
public interface ReceiverModule {
}
