package unnamed;

import java.util.List;

/**
 * Abstract scanner class.
 */
public interface Scanner
{
    /**
     * Initialize scan.
     * @param params
     *            set of all scan parameters
     * @return true if successful, false in case of error
     */
    boolean start(final ScanSettings2 params);

    /**
     * Close initialized scan.
     */
    void stop();

    /**
     * Recalculate finished flag from native scan.
     */
    void updateFinishedState();

    /**
     * Pause scanning process.
     */
    void pause();

    /**
     * Resume scanning process.
     */
    void resume();

    /**
     * Scan file. This may block until scan is completed (e.g.
     * for small files).
     * 
     * @param filePath path to file to scan
     */
    void scanFile(final String filePath);

    /**
     * Scan installed application. This may block until scan is
     * completed (e.g.
     * for small files).
     * 
     * @param filePath path to apk to scan
     * @param appName id of application
     * @param packageVersionCode version code of application
     * @param packageInstallerPackageName package name of application
     *        which installed the package
     */
    void scanInstalledApp(final String filePath,
        final String appName,
        final int packageVersionCode,
        final String packageInstallerPackageName);

    /**
     * Scan folder. This may block until scan is completed (e.g.
     * for small files).
     * 
     * @param folderPath path to folder to scan
     */
    void scanFolder(final String folderPath);

    /**
     * Scan folders.
     * 
     * @param folders list of folder to scan
     */
    void scanFolders(final String[] folders);

    /**
     * Returns list of detected threats
     * 
     * @return list of detected threats
     */
    List<ScanThreat> getThreats();

    /**
     * Current scan progress.
     * 
     * @return
     *         scan progress (or null if scan isn't initialized)
     */
    ScanProgress2 getProgress();

    /**
     * Returns scan in progress status.
     * 
     * @return
     *         true if scan is in progress
     */
    boolean isRunning();

    /**
     * Returns scan pause status.
     * 
     * @return
     *         true if scan is paused
     */
    boolean isPaused();

    /**
     * Returns scan finished status.
     * 
     * @return
     *         true if scan is finished
     */
    boolean isFinished();
}
