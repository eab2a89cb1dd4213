/*
 * Drives a scanner in native code through numbered commands sent via NativeCommandHandler, with
 * each request built from keyed ints and strings. start gets a handle; every scan, pause, resume,
 * finished check and stop passes that handle, and stop closes it and resets it to 0 so start can
 * run again. The running, finished and paused flags are kept on the Java side around the native
 * calls. stop refuses while running is set. getThreats asks for threats one at a time until none
 * comes back. nativeInit and nativeSetOption are static and need no handle.
 */
package unnamed;

import com.quanorix.nativeapi.framework.NativeCommandHandler;

import java.util.LinkedList;
import java.util.List;

/**
 * Wrapper class for native scanner
 * 
 * Access to underlying scanner is through nativeXxx method.
 * 
 */
public class NativeScanner implements Scanner
{
    /**
     * Keys for request and response fields. Several numbers are shared: 13 is both PATH and
     * OPTION, and 14 is both VERSION_CODE and HEURISTICS. No request built below holds two keys
     * with the same number.
     */
    interface NativeParams
    {
        static final int HANDLE = 1;
        static final int PATHS = 4;

        static final int PROGRESS = 5;
        static final int SCANNED_FILES = 6;
        static final int SCANNED_OBJECTS = 7;
        static final int INFECTED = 8;
        static final int CURRENT_OBJECT = 9;

        static final int PATH = 13;
        static final int VERSION_CODE = 14;
        static final int INSTALLER_PACKAGE = 15;
        static final int APP_ID = 16;

        static final int THREAT_FILE = 10;
        static final int THREAT_NAME = 11;
        static final int THREAT_TYPE = 12;

        static final int OPTION = 13;

        static final int HEURISTICS = 14;
        static final int SCAN_ARCHIVES = 15;
        static final int FIRST_SCAN = 16;

        static final int EXTENSIONS_MASK = 17;
        static final int CHECK_EXTENSIONS = 18;
        static final int SCANNER_TYPE = 19;
        static final int FLAGS = 20;
    }

    /**
     * 0 means no scan is open. Any other value is the handle from the start command, and only stop
     * sets it back to 0.
     */
    private int handle = 0;
    private boolean running = false;
    private boolean finished = false;
    private boolean paused = false;
    /**
     * Sent as SCANNER_TYPE with every start command.
     */
    private int scannerType;

    /*
     * Command identifiers
     */
    private final static int COMMAND_INIT = 1710;
    private final static int COMMAND_START_SCAN = 1700;
    private final static int COMMAND_CLOSE_SCAN = 1701;
    private final static int COMMAND_PAUSE_SCAN = 1702;
    private final static int COMMAND_RESUME_SCAN = 1703;
    private final static int COMMAND_IS_FINISHED = 1704;
    private final static int COMMAND_SCAN_APK = 1705;
    private final static int COMMAND_SCAN_PATHS = 1706;
    private final static int COMMAND_GET_PROGRESS = 1707;
    private final static int COMMAND_GET_THREAT = 1708;
    private final static int COMMAND_SET_OPTION = 1709;

    public NativeScanner(final int scannerType)
    {
        this.scannerType = scannerType;
    }

    /**
     * JNI implementation of {@link Scanner#start(ScanSettings2)}
     */
    synchronized public boolean start(final ScanSettings2 params)
    {
        // A second start without a stop in between throws IllegalStateException instead of
        // replacing the open handle.
        if (handle != 0)
            failWithMessage("Scan already initialized! It has to be finished at first.");

        // A failed start command leaves handle at 0, so start returns false and every
        // handle-checking method keeps failing until a later start succeeds.
        handle = nativeStartScan(params, scannerType);
        return (handle != 0);
    }

    private void failWithMessage(final String message)
    {
        // The exception is logged before it is thrown, so every precondition failure in this class
        // shows up in the native error log zone.
        final IllegalStateException ex = new IllegalStateException(message);
        Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeScanner.class, ex);

        throw ex;
    }

    private void failNotInitialized()
    {
        failWithMessage("Scan is not initialized!");
    }

    /**
     * JNI implementation of {@link Scanner#stop()}
     */
    synchronized public void stop()
    {
        // The running check comes first, so while a scan is running stop reports that and never
        // reaches the handle check.
        if (isRunning())
            failWithMessage("Scan is still running!");

        if (handle == 0)
            failNotInitialized();

        nativeCloseScan(handle);
        // Resetting to 0 is what allows start to be called again.
        handle = 0;
    }

    synchronized public void updateFinishedState()
    {
        if (handle == 0)
            failNotInitialized();
        // A status of 0 from the finished command means finished, and any other status clears the
        // flag. This is the only place finished becomes true; each scan method sets it back to
        // false.
        finished = (nativeIsFinished(handle) == 0);
    }

    /**
     * JNI implementation of {@link Scanner#pause()}
     */
    synchronized public void pause()
    {
        if (handle == 0)
            failNotInitialized();

        // paused is set before the native pause but cleared only after the native resume, so
        // isPaused reports true during both calls.
        paused = true;
        nativePauseScan(handle);
    }

    /**
     * JNI implementation of {@link Scanner#resume()}
     */
    synchronized public void resume()
    {
        if (handle == 0)
            failNotInitialized();

        nativeResumeScan(handle);
        paused = false;
    }

    /**
     * JNI implementation of {@link Scanner#scanFile(String)}
     */
    public void scanFile(final String filePath)
    {
        if (handle == 0)
            failNotInitialized();

        // Unlike scanFolder, a call made while a scan is running does not throw. Only the call
        // that set running clears it afterwards, so a file scan nested inside another scan leaves
        // the outer flag set.
        boolean setRunning = false;
        synchronized (this)
        {
            if (!running)
            {
                running = true;
                setRunning = true;
            }
            finished = false;
        }
        // The native call runs outside the lock, so synchronized methods such as getProgress and
        // pause can run while the scan is in progress.
        nativeScanPath(handle, filePath);
        if (setRunning)
            running = false;
    }

    /**
     * JNI implementation of
     * {@link Scanner#scanInstalledApp(String, String, int, String)}
     */
    public void scanInstalledApp(final String filePath,
        final String appName,
        final int packageVersionCode,
        final String packageInstallerPackageName)
    {
        if (handle == 0)
            failNotInitialized();

        // running is set and cleared around the call without the already-running check that
        // scanFolder makes.
        running = true;
        finished = false;
        nativeScanInstalledApp(handle, filePath, appName, packageVersionCode, packageInstallerPackageName);
        running = false;
    }

    /**
     * JNI implementation of {@link Scanner#scanFolder(String)}
     */
    public void scanFolder(final String folderPath)
    {
        if (handle == 0)
            failNotInitialized();

        // The check and the set happen under one lock, so of two overlapping folder scans the
        // second gets an IllegalStateException.
        synchronized (this)
        {
            if (running)
                failWithMessage("Scan is already running!");
            running = true;
            finished = false;
        }

        nativeScanPath(handle, folderPath);
        running = false;
    }

    /**
     * JNI implementation of {@link Scanner#scanFolders(String[])}
     */
    public void scanFolders(final String[] folders)
    {
        if (handle == 0)
            failNotInitialized();

        synchronized (this)
        {
            if (running)
                failWithMessage("Scan is already running!");
            running = true;
            finished = false;
        }

        // All folders go in one command, whereas scanFile and scanFolder send a one-element array
        // through nativeScanPath.
        nativeScanFolders(handle, folders);
        running = false;
    }

    /**
     * JNI implementation of {@link Scanner#getThreats()}
     */
    synchronized public List<ScanThreat> getThreats()
    {
        // Stays null unless at least one threat arrives, so callers get null rather than an empty
        // list when the handle is 0 or nothing is pending.
        List<ScanThreat> threats = null;

        if (handle != 0)
        {
            ScanThreat threatInfo = nativeGetNextThreat(handle);
            while (threatInfo != null)
            {
                if (threats == null)
                    threats = new LinkedList<ScanThreat>();
                threats.add(threatInfo);

                threatInfo = nativeGetNextThreat(handle);
            }
        }

        return threats;
    }

    /**
     * JNI implementation of {@link Scanner#getProgress()}
     */
    synchronized public ScanProgress2 getProgress()
    {
        // null when no scan is open or the progress command returns a non-zero status.
        ScanProgress2 result = null;
        if (handle != 0)
        {
            result = nativeGetProgress(handle);
        }
        return result;
    }

    /**
     * JNI implementation of {@link Scanner#isRunning()}
     */
    public boolean isRunning()
    {
        return running;
    }

    /**
     * JNI implementation of {@link Scanner#isFinished()}
     */
    public boolean isFinished()
    {
        return finished;
    }

    public boolean isPaused()
    {
        return paused;
    }

    /*
     * Native calls
     */
    public static int nativeInit()
    {
        final RequestDataBuilder input = new RequestDataBuilder();
        final ResponseData output = new ResponseData();
        final int result = NativeCommandHandler.executeCommand(COMMAND_INIT, input, output);
        return result;
    }

    private static int nativeStartScan(final ScanSettings2 params, final int scannerType)
    {
        int result = 0;
        // Booleans travel as 1 or 0; for example, heuristics on and archives off give HEURISTICS=1
        // and SCAN_ARCHIVES=0.
        final RequestDataBuilder input = new RequestDataBuilder().addInt(NativeParams.HEURISTICS, params.isHeuristics() ? 1 : 0)
            .addInt(NativeParams.SCAN_ARCHIVES, params.isScanArchives() ? 1 : 0).addInt(NativeParams.FIRST_SCAN, params.isFirstScan() ? 1 : 0)
            .addInt(NativeParams.EXTENSIONS_MASK, params.getExtensionsMask()).addInt(NativeParams.CHECK_EXTENSIONS, params.isCheckExtensions() ? 1 : 0)
            .addInt(NativeParams.SCANNER_TYPE, scannerType).addInt(NativeParams.FLAGS, params.getFlags());
        final ResponseData output = new ResponseData();
        int status = NativeCommandHandler.executeCommand(COMMAND_START_SCAN, input, output);
        // Only a status of 0 yields a handle. A response without HANDLE also gives 0, which start
        // treats as failure.
        if (status == 0)
        {
            result = output.getInt(NativeParams.HANDLE, 0);
        }
        return result;
    }

    private static void nativeCloseScan(final int handle)
    {
        final RequestDataBuilder input = new RequestDataBuilder().addInt(NativeParams.HANDLE, handle);
        // The close, pause, resume, scan and option commands go through sendCommand, and no status
        // or response is read back.
        NativeCommandHandler.sendCommand(COMMAND_CLOSE_SCAN, input);
    }

    private static void nativePauseScan(final int handle)
    {
        final RequestDataBuilder input = new RequestDataBuilder().addInt(NativeParams.HANDLE, handle);
        NativeCommandHandler.sendCommand(COMMAND_PAUSE_SCAN, input);
    }

    private static void nativeResumeScan(final int handle)
    {
        final RequestDataBuilder input = new RequestDataBuilder().addInt(NativeParams.HANDLE, handle);
        NativeCommandHandler.sendCommand(COMMAND_RESUME_SCAN, input);
    }

    private static int nativeIsFinished(final int handle)
    {
        final RequestDataBuilder input = new RequestDataBuilder().addInt(NativeParams.HANDLE, handle);
        final ResponseData output = new ResponseData();
        final int result = NativeCommandHandler.executeCommand(COMMAND_IS_FINISHED, input, output);
        return result;
    }

    private static void nativeScanInstalledApp(final int handle,
        final String path,
        final String appId,
        final int packageVersionCode,
        final String packageInstallerPackageName)
    {
        final RequestDataBuilder input = new RequestDataBuilder().addInt(NativeParams.HANDLE, handle).addString(NativeParams.PATH, path).addString(NativeParams.APP_ID, appId)
            .addInt(NativeParams.VERSION_CODE, packageVersionCode).addString(NativeParams.INSTALLER_PACKAGE, packageInstallerPackageName);
        NativeCommandHandler.sendCommand(COMMAND_SCAN_APK, input);
    }

    private static void nativeScanPath(final int handle, final String path)
    {
        // The single path is wrapped in a one-element array, so one path and many paths use the
        // same scan command.
        nativeScanFolders(handle, new String[] { path });
    }

    private static void nativeScanFolders(final int handle, final String[] paths)
    {

        final RequestDataBuilder input = new RequestDataBuilder().addInt(NativeParams.HANDLE, handle).addStringArray(NativeParams.PATHS, paths);
        NativeCommandHandler.sendCommand(COMMAND_SCAN_PATHS, input);
    }

    private static ScanProgress2 nativeGetProgress(final int handle)
    {
        ScanProgress2 result = null;
        final RequestDataBuilder input = new RequestDataBuilder().addInt(NativeParams.HANDLE, handle);
        final ResponseData output = new ResponseData();
        int status = NativeCommandHandler.executeCommand(COMMAND_GET_PROGRESS, input, output);
        if (status == 0)
        {
            result = new ScanProgress2();
            // Numeric fields missing from the response read as 0.
            result.updateWithInfected(output.getInt(NativeParams.PROGRESS, 0),
                output.getInt(NativeParams.SCANNED_FILES, 0),
                output.getInt(NativeParams.SCANNED_OBJECTS, 0),
                output.getInt(NativeParams.INFECTED, 0),
                output.<String> getStringValue(NativeParams.CURRENT_OBJECT));
        }
        return result;
    }

    public static void nativeSetOption(final int option)
    {

        // Only the option value is sent; no handle is included.
        final RequestDataBuilder input = new RequestDataBuilder().addInt(NativeParams.OPTION, option);
        NativeCommandHandler.sendCommand(COMMAND_SET_OPTION, input);
    }

    private static ScanThreat nativeGetNextThreat(final int handle)
    {
        ScanThreat threatInfo = null;
        final RequestDataBuilder input = new RequestDataBuilder().addInt(NativeParams.HANDLE, handle);
        final ResponseData output = new ResponseData();
        String threatFile;
        String threatName;
        int status = NativeCommandHandler.executeCommand(COMMAND_GET_THREAT, input, output);
        if (status == 0)
        {
            threatFile = output.<String> getStringValue(NativeParams.THREAT_FILE);
            threatName = output.<String> getStringValue(NativeParams.THREAT_NAME);
            // A threat is built only when both file and name are non-blank. Otherwise null is
            // returned, which ends the loop in getThreats just as a failed status does.
            if (!StringUtils.isBlank(threatFile) && !StringUtils.isBlank(threatName))
            {
                threatInfo = new ScanThreat(threatName, threatFile, output.getInt(NativeParams.THREAT_TYPE, 0));
            }
        }
        return threatInfo;
    }
}
