/*
 * Startup step that initializes a named native library with the app context and root path,
 * returning the initializer's result; the step's name carries the library name.
 */
package unnamed;

public class NativeLibraryLoadStep implements InitializationStep
{
	private final String libraryName;

	public NativeLibraryLoadStep(String nativeLibraryName)
	{
		libraryName = nativeLibraryName;
	}

	@Override
	public String getName()
	{
		return "LoadNativeApiStep:" + libraryName;
	}

	@Override
	public boolean execute()
	{
		return NativeApiInitializer.initialize(AppContext.getContext(), libraryName, Components.getComponent(AppPaths.class).getRootPath());
	}
}
