/*
 * Writes every line the Logger outputs, on the calling thread, to one timestamp-named file in the
 * "logcat" subdirectory. On an instance's first appendLog it runs initIndex() with no name filter,
 * to prune old files in that directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

public class LogcatMonitor extends IndexedLogMonitor {

    /**
     * Static and fixed when the class loads, so every instance and every call in that process
     * share one file.
     */
    private static String fileName = Long.toString(System.currentTimeMillis()) + ".txt";

    private boolean initialized;


    @Override
    protected String getLogName() {
        return "logcat";
    }

    @Override
    protected boolean isAsync() {
        return false;
    }

    public synchronized void appendLog(final StringBuilder log) {
        if (!initialized) {
            initialized = true;
            // The millisecond-named files do not match parseIndex, so this call serves only for
            // pruning; currentIndex stays -1.
            initIndex();
        }
        writeMessage(fileName, buildMessage(log));
    }

    @Override
    protected File prepareLogFile(String filePath) throws IOException {
        // filePath is the bare file name passed by appendLog, so the directory is prefixed here.
        // Unlike the parent class, this does no trimming.
        File file = new File(getLogDirectory() + filePath);
        FileTools.createParentDirs(file);
        file.createNewFile();
        return file;
    }

    @Override
    protected FilenameFilter getFileFilter() {
        return null;
    }

}
