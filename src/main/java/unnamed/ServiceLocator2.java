package unnamed;

/**
 * Component lookups of ComponentRegistry under the name that some callers use.
 */
public class ServiceLocator2 extends ComponentRegistry {
}
