package unnamed;

/**
 * Gives the configured level.
 */
public interface SettingsProvider {

    int getLevel();
}
