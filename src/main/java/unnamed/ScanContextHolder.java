/*
 * Stores module version 25 as a static context once both the native API and the scanner are
 * loaded. Before that, the getters return "0" or 0 instead of failing on null.
 */
package unnamed;

public class ScanContextHolder
{
    private static ModuleVersion context;

    public static String getContextId()
    {
        return (context == null ? "0" : String.valueOf(context.getDisplayName()));
    }

    public static int getContextLevel()
    {
        return (context == null ? 0 : context.getBuild());
    }

    public static String getContextDescription()
    {
        return (context == null ? "0" : context.toString());
    }

    /**
     * Trigger initialization of static field
     */
    public static void initialize()
    {
        if (NativeApiInitializer.isInitialized() && ScannerLoader.isLoaded())
        {
            context = ModuleManager.getAvailableVersion(25);
        }
    }
}
