package unnamed;

/**
 * Marks a component that the application creates and registers when it starts.
 */
public interface Initializable {
}
