/*
 * Appends formatted debug messages to a per-monitor text file and copies that file on request;
 * every write and copy requires WRITE_EXTERNAL_STORAGE. log() builds the message through
 * DebugMonitorBase and hands it to writeMessage(). writeMessage() writes on this instance's
 * AsyncTask2 unless isAsync() returns false. Every write goes through prepareLogFile(), which on
 * its first call per instance creates the file or trims it to its newest lines. The base directory
 * is a static path shared by all subclasses, either resolved once on first use or set through
 * setLogDirectory().
 */
package unnamed;

import android.Manifest;

import com.quanorix.commontools.common.proguard.NotShrinkable;

import java.io.File;
import java.io.IOException;

public abstract class FileLogMonitor extends DebugMonitorBase {

    /**
     * Static and resolved lazily, so the first value, whether resolved or set, applies to every
     * monitor.
     */
    private static String logDirectory;
    /**
     * Per instance. Once true it stays true, so file creation and trimming happen once per
     * instance, not once per path.
     */
    private boolean directoryReady;
    private AsyncTask2 asyncWriter;

    @Override
    public boolean saveSnapshot(String location) {
        boolean result = false;

        // Nothing is copied if the log file was never created. location is joined with the file
        // name directly.
        if (PermissionUtils.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE) && FileTools.exists2(getLogFilePath())) {
            try {
                String snapshotFilePath = location + getLogName() + ".txt";
                File file = new File(snapshotFilePath);
                FileTools.createParentDirs(snapshotFilePath);
                file.createNewFile();
                result = FileTools.copyFile(getLogFilePath(), file.getPath());
            } catch (Exception e) {
                Logger.log(LogZones.FLAG_ERROR, getClass(), "${819}", e);
            }
        }

        return result;
    }

    @Override
    public void log(Object... params) {
        if (!PermissionUtils.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        String logFilePath = getLogFilePath();
        // A null path from an overriding getLogFilePath skips the write.
        if (logFilePath == null) {
            return;
        }
        writeMessage(logFilePath, buildMessage(params));
    }

    protected final void writeMessage(final String filePath, final StringBuilder messageBuilder) {
        // Checked again here because subclasses call writeMessage directly, without going through
        // log().
        if (!PermissionUtils.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        if (isAsync()) {
            AsyncTask2.Operation<Boolean> operation = new AsyncTask2.Operation<Boolean>() {
                @Override
                public Boolean execute() {
                    return doWrite();
                }

                public Boolean doWrite() {
                    writeToFile(filePath, messageBuilder);
                    return true;
                }
            };
            // Each message becomes its own operation on this instance's AsyncTask2. messageBuilder
            // is captured, not copied, so the caller must not change it afterwards.
            TaskScheduler.runTaskWithParams(getAsyncWriter(), operation);
        } else {
            writeToFile(filePath, messageBuilder);
        }
    }

    private void writeToFile(final String filePath, final StringBuilder messageBuilder) {
        // Exceptions from preparing or appending are swallowed, so a failed write leaves no trace.
        try {
            File file = prepareLogFile(filePath);
            DeviceInfo.appendToFile(file.getAbsolutePath(), messageBuilder.toString());
        } catch (Exception e) {
        }
    }

    protected File prepareLogFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (!directoryReady) {
            if (file.exists()) {
                int numberOfLines = FileTools.countLines(file);
                // Trimming keeps the newest getMaxRecords() + 50 lines. With the default of 500
                // records, a 600-line file loses its first 50 lines and keeps 550; at exactly 550
                // lines nothing is removed. Lines are counted, not messages, and a message that
                // contains a stack trace spans many lines.
                int maxRecords = getMaxRecords() + 50;
                if (numberOfLines >= maxRecords) {
                    FileTools.removeFirstLines(file, numberOfLines - maxRecords);
                }
            } else {
                FileTools.createParentDirs(file);
                file.createNewFile();
            }
            directoryReady = true;
        }
        return file;
    }

    public String getLogFilePath() {
        return getLogDirectory() + getLogName() + ".txt";
    }

    @NotShrinkable
    public static void setLogDirectory(String path) {
        logDirectory = path;
    }

    protected String getLogDirectory() {
        return resolveLogDirectory();
    }

    protected final String resolveLogDirectory() {
        if (logDirectory == null) {
            // Debug builds with an external path log under <external>/logs/<icon
            // name>/debug_monitors/. Every other case appends debug_monitors/ straight to the
            // internal path, with no separator inserted between them.
            if (AppInfo.isDebugBuild()) {
                String sdCardPath = ServiceLocator.getComponent(StoragePaths.class).getExternalPath();
                if (sdCardPath != null) {
                    logDirectory = sdCardPath + File.separator + "logs"
                            + File.separator + ServiceLocator.getComponent(AppIconLoader.class).getIconName()
                            + File.separator + "debug_monitors" + File.separator;
                } else {
                    logDirectory = ServiceLocator.getComponent(StoragePaths.class).getInternalPath() + "debug_monitors" + File.separator;
                }
            } else {
                logDirectory = ServiceLocator.getComponent(StoragePaths.class).getInternalPath() + "debug_monitors" + File.separator;
            }
        }

        return logDirectory;
    }

    @Override
    protected int getMaxRecords() {
        return 500;
    }

    /**
     * Created lazily on the first async write and reused by this instance for every later write.
     */
    protected AsyncTask2 getAsyncWriter() {
        if (asyncWriter == null) {
            asyncWriter = new AsyncTask2();
        }
        return asyncWriter;
    }

    /**
     * Subclasses return false to write on the calling thread instead.
     */
    protected boolean isAsync() {
        return true;
    }
}
