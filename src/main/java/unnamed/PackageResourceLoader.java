package unnamed;

/**
 * Component registered by {@link MainModuleSetup} when verbose logging is on; the code uses it only
 * through that registration.
 */
public class PackageResourceLoader {
}
