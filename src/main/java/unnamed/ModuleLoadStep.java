/*
 * Startup step that updates one numbered module under the app root and names itself by that
 * number.
 */
package unnamed;

public class ModuleLoadStep implements InitializationStep
{
	private int moduleId;

	public ModuleLoadStep(int moduleId)
	{
		this.moduleId = moduleId;
	}

	@Override
	public boolean execute()
	{
		boolean result = false;

		try
		{
			result = ModuleManager.updateModule(moduleId, Components.getComponent(AppPaths.class).getRootPath());
		}
		catch (Throwable ex)
		{
			// Any throwable, native errors included, is logged and counts as failure.
			Logger.log(LogZones.FLAG_NATIVE_ERROR, ModuleLoadStep.class, new Object[] { "${472}", ex });
		}

		return result;
	}

	@Override
	public String getName()
	{
		return String.valueOf(moduleId);
	}
}
