package unnamed;

/**
 * Loader of antivirus scanner.
 */
public class ScannerLoader
{
    /**
     * Set only when nativeInit returns 0, and never reset, so later load calls do nothing.
     */
    private static boolean loaded = false;

    /**
     * Load antivirus scanner.
     * <p>Loading is performed only when it isn't loaded
     * yet and native API is initialized. Otherwise
     * nothing is done.
     * <p>To check if it is loaded, use {@link #isLoaded()}.
     */
    public static void load()
    {
        // A failed init or an uninitialized native API leaves loaded false, so the next load call
        // tries again.
        if (!loaded)
        {
            if (NativeApiInitializer.isInitialized())
            {
                int result = NativeScanner.nativeInit();
                if (result != 0)
                {
                    Logger.log(LogZones.FLAG_NATIVE_ERROR, ScannerLoader.class, "${1080}", result);
                }
                loaded = (result == 0);
            }
            else
            {
                Logger.log(LogZones.FLAG_NATIVE_ERROR, ScannerLoader.class, "${1081}");
            }
        }
    }

    /**
     * Get whether antivirus scanner is loaded.
     * 
     * @return true if antivirus scanner is loaded.
     */
    public static boolean isLoaded()
    {
        return loaded;
    }
}
