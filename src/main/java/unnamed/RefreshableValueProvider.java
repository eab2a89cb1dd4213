package unnamed;

/**
 * Value provider that can be refreshed.
 */
public interface RefreshableValueProvider<T> extends ValueProvider<T> {
    /**
     * Refreshes this provider; the details are left to implementers.
     */
    void refresh();
}
