package unnamed;

/**
 * Listener that a settings implementation is given.
 */
public interface SettingsListener {
}
