package unnamed;

/**
 * Marks a broadcast handler whose actions are declared in the manifest, so they reach it even
 * while the app is not running.
 */
public interface ManifestReceiver {
}
