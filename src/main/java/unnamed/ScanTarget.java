package unnamed;

/**
 * Holds either a path string or an InstalledApplication. getName and getPath branch on the runtime
 * type, so any other object given to the Object constructor fails their String cast.
 */
public class ScanTarget
{
    private Object target;
    private boolean installAfterScan;

    /**
     * Create ScanTarget from given target.
     * 
     * @param target
     *            target to scan
     */
    public ScanTarget(final Object target)
    {
        this.target = target;
    }

    /**
     * Create ScanTarget from path to file to be scanned.
     * 
     * @param targetPath
     *            path to file to be scanned
     * @param installTargetAfterScan
     *            whether installer should be launched
     *            after scan of target application
     */
    public ScanTarget(final String targetPath, final boolean installTargetAfterScan)
    {
        target = targetPath;
        installAfterScan = installTargetAfterScan;
    }

    /**
     * Create ScanTarget from installed application info.
     * 
     * @param target
     *            installed application info
     */
    public ScanTarget(final InstalledApplication target)
    {
        this.target = target;
    }

    /**
     * Get whether installer should be launched
     * after scan of target application.
     * 
     * @return whether installer should be launched
     */
    public boolean isInstallAfterScan()
    {
        return installAfterScan;
    }

    /**
     * For an installed application this returns getFileName. Otherwise it returns the target
     * string itself.
     */
    public String getName()
    {
        String result;
        if (target instanceof InstalledApplication)
            result = ((InstalledApplication)target).getFileName();
        else
            result = (String)target;
        return result;
    }

    /**
     * Clock.resolvePath runs only when installAfterScan is set, and only the path constructor can
     * set it.
     */
    public String getPath()
    {
        String result;
        if (target instanceof InstalledApplication)
            result = ((InstalledApplication)target).getAppName();
        else if (installAfterScan)
            result = Clock.resolvePath((String)target);
        else
            result = (String)target;
        return result;
    }

    public Object getTarget()
    {
        return target;
    }
}
