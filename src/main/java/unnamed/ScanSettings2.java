package unnamed;

/**
 * Structure for specifying scan settings passed to scanner.
 *      
 */
public class ScanSettings2
{
    /**
     * Scan using heuristic algorithms
     */
    private boolean heuristics = false;

    /**
     * Scan archives
     */
    private boolean scanArchives = false;

    /**
     * Bit mask of extensions for scanned objects.
     */
    private int extensionsMask = 0;

    /**
     * Whether to check extensions of scanned objects.
     */
    private boolean checkExtensions = false;

    /**
     * Specifies if this is first scan or later scan
     */
    private boolean firstScan = false;

    /**
     * Various bit flags
     */
    private int flags = 0;

    /**
     * All fields start as false or 0. NativeScanner.nativeStartScan sends them to the native side,
     * with booleans as 1 or 0.
     */
    public boolean isHeuristics()
    {
        return heuristics;
    }

    public void setHeuristics(final boolean heuristics)
    {
        this.heuristics = heuristics;
    }

    public boolean isScanArchives()
    {
        return scanArchives;
    }

    public void setScanArchives(final boolean scanArchives)
    {
        this.scanArchives = scanArchives;
    }

    public int getExtensionsMask()
    {
        return extensionsMask;
    }

    public void setExtensionsMask(final int extensionsMask)
    {
        this.extensionsMask = extensionsMask;
    }

    public boolean isCheckExtensions()
    {
        return checkExtensions;
    }

    public void setCheckExtensions(final boolean checkExtensions)
    {
        this.checkExtensions = checkExtensions;
    }

    public boolean isFirstScan()
    {
        return firstScan;
    }

    public void setFirstScan(final boolean isFirstScan)
    {
        this.firstScan = isFirstScan;
    }

    /**
     * Passed unchanged as the FLAGS parameter when a scan starts.
     */
    public int getFlags()
    {
        return flags;
    }

    /**
     * Uses bit 0x04 of flags. setDetectUnwanted uses 0x02, so the two settings do not overlap.
     */
    public void setDetectUnsafe(final boolean enable)
    {
        flags = Flags.setFlag(flags, 0x04, enable);
    }

    public void setDetectUnwanted(final boolean enable)
    {
        flags = Flags.setFlag(flags, 0x02, enable);
    }
}
