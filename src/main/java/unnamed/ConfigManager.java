package unnamed;

import java.io.InputStream;

/**
 * Loads the product configuration and keeps the loaded one; {@link ProductConfigLoader} does it.
 */
public interface ConfigManager {

    boolean load(InputStream stream, String applicationFilesDir, Class<? extends ProductConfig> configClass);

    ProductConfig getConfig();
}
