package unnamed;

/**
 * Marks a component that takes part in the configuration life cycle. It declares nothing.
 */
public interface ConfigContract {
}
