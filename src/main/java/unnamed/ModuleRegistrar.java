/*
 * Adds a RemoteConfigManager module to the shared command dispatcher and reports success.
 */
package unnamed;

public class ModuleRegistrar extends ComponentRegistryBase {

	@Override
	public boolean registerModules() {
		CommandDispatcher moduleManager = ComponentRegistry.get(CommandDispatcher.class);
		moduleManager.addModule(new RemoteConfigManager());
		return true;
	}
}
