package unnamed;

/**
 * Component lookups of ComponentRegistry under the name that some callers use.
 */
public class ServiceRegistry extends ComponentRegistry {
}
