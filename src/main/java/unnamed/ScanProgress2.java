package unnamed;

/**
 * Information about scan progress.
 * 
 */
public class ScanProgress2
{
    /**
     * Scan progress in percents
     */
    private int progress;

    /**
     * Total scanned files
     */
    private int scannedFiles;

    /**
     * Total scanned objects
     */
    private int scannedObjects;

    /**
     * Total detected infected files
     */
    private int infected;

    /**
     * Currently scanned object name
     */
    private String currentObject;

    /**
     * Update progress
     */
    public void update(final int progress, final int scannedFiles, final int scannedObjects, final String currentObject)
    {
        // Leaves infected untouched, so a count from an earlier updateWithInfected call is kept.
        this.progress = progress;
        this.scannedFiles = scannedFiles;
        this.scannedObjects = scannedObjects;
        this.currentObject = currentObject;
    }

    /**
     * Update progress with detected infections
     */
    public void updateWithInfected(final int progress, final int scannedFiles, final int scannedObjects, final int infected, final String currentObject)
    {
        // Sets all five fields. NativeScanner fills a fresh instance this way and passes 0 for any
        // number the response lacks.
        this.progress = progress;
        this.scannedFiles = scannedFiles;
        this.scannedObjects = scannedObjects;
        this.infected = infected;
        this.currentObject = currentObject;
    }

    /**
     * Returns total of scanned files.
     * 
     * @return
     *         total of scanned files
     */
    public int getScannedFiles()
    {
        return scannedFiles;
    }

    /**
     * Returns total of scanned objects.
     * 
     * @return
     *         total of scanned objects
     */
    public int getScannedObjects()
    {
        return scannedObjects;
    }

    /**
     * Returns total infected files detected.
     * 
     * @return
     *         total detected infected files
     */
    public int getInfected()
    {
        return infected;
    }

    /**
     * Returns scan progress in percents.
     * 
     * @return
     *         scan progress in percents
     */
    public int getProgress()
    {
        // Returned as stored. No clamping to 0..100 happens in this class.
        return progress;
    }

    /**
     * Returns currently scanned object name
     * 
     * @return
     *         currently scanned object name
     */
    public String getCurrentObject()
    {
        return currentObject;
    }
}
