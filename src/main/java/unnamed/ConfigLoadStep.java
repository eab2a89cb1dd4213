/*
 * Initialization step that loads a product config from a packaged resource into the given config
 * class, rooted at the app root path.
 */
package unnamed;

import java.io.InputStream;

public class ConfigLoadStep extends AbstractInitializationStep
{
	private int configResource;
	private Class<? extends ProductConfig> configClass;

	public ConfigLoadStep(int configResource, Class<? extends ProductConfig> configClass)
	{
		this.configResource = configResource;
		this.configClass = configClass;
	}

	@Override
	public boolean loadConfig()
	{
		// Looked up under the loader class but used through the ConfigManager type.
		ConfigManager cm = ComponentRegistry.getComponent(ProductConfigLoader.class);

		InputStream inputStream = FileLister.openResource(configResource);
		return cm.load(inputStream, AppContext.getComponent(AppPaths.class).getRootPath(), configClass);
	}
}
