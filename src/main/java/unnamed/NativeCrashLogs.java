/*
 * Keeps a directory of native crash logs. It writes the stack trace of a DiagnosticError to a
 * time-stamped file, lists, reads and logs the newest entries, and prunes the set by count or by
 * library revision. Newest means first in a descending sort of file names. That sort is recomputed
 * from the directory on each call, so no file list is kept between calls.
 */
package unnamed;

import com.quanorix.ems2.nativeapi.crashreporting.NativeCrashHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Class for managing logs of native crashes.
 */
public class NativeCrashLogs {
    /**
     * Used as a plain string prefix, so it must end with a path separator for createLogFilePath to
     * place files inside it.
     */
    private String crashLogsDir;
    /**
     * Constructs a new NativeCrashLogs instance.
     *
     * @param crashLogsDir directory holding the crash logs
     */
    public NativeCrashLogs(String crashLogsDir) {
        this.crashLogsDir = crashLogsDir;
    }

    /**
     * Removes all crash logs from the log directory.
     */
    public void submitLogs() {
        FileTools.deleteDirectoryContents(getLogDirectory());
    }

    /**
     * Trims crash logs to keep only the five newest ones.
     */
    public void trimOldLogs() {
        File[] logFiles = getSortedLogFiles();
        // With eight files, indexes 5, 6 and 7 are deleted, which are the last three in descending
        // name order.
        if (logFiles != null && logFiles.length > 5) {
            for (int i = 5; i < logFiles.length; ++i) {
                logFiles[i].delete();
            }
        }
    }

    /**
     * Removes crash logs from other library revisions.
     */
    public void deleteOtherRevisionLogs() {
        File[] logFiles = getSortedLogFiles();
        if (logFiles != null) {
            // With revision 42 the pattern is "-42_", and any file whose name lacks it is deleted;
            // a failed revision read yields 0 and so the pattern "-0_".
            String currentEssRevisionFileNamePattern = StringUtils.formatWithLocale(false, "-%s_",
                    getLibraryRevision());
            for (File logFile : logFiles) {
                if (!logFile.getName().contains(currentEssRevisionFileNamePattern)) {
                    logFile.delete();
                }
            }
        }
    }

    public List<String> getLogFilePaths() {
        // Lists every entry with no filtering; a missing or unreadable directory gives an empty
        // list.
        File[] crashLogs = new File(getLogDirectory()).listFiles();
        List<String> filenames = new LinkedList<String>();
        if (crashLogs != null) {
            for (File file : crashLogs) {
                filenames.add(file.getAbsolutePath());
            }
        }

        return filenames;
    }


    private File[] getSortedLogFiles() {
        // Null when the directory is missing, which callers check before use.
        File[] logFiles = new File(getLogDirectory()).listFiles();
        if (logFiles != null && logFiles.length > 0) {
            // newest first, by descending file name
            Arrays.sort(logFiles, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return compareFiles((File) o1, (File) o2);
                }

                public int compareFiles(File f1, File f2) {
                    // The arguments are swapped so that names sort in descending order.
                    return f2.getName().compareTo(f1.getName());
                }
            });
        }
        return logFiles;
    }

    /**
     * Reads newest native crash logs.
     *
     * @param logCount number of logs to read
     * @return array of logs as strings.
     */
    public String[] readNewestLogs(int logCount) {
        // Slots beyond the number of files stay null; asking for 3 logs with two files present
        // gives two texts and a null.
        String[] result = new String[logCount];
        File[] logFiles = getSortedLogFiles();
        if (logFiles != null) {
            for (int i = 0; i < logCount; ++i) {
                if (logFiles.length > i) {
                    result[i] = IoTools.readFileToString(logFiles[i]);
                }
            }
        }

        return result;
    }

    public void writeCrashLog(DiagnosticError err) {
        try {
            new File(getLogDirectory()).mkdirs();
            // The mkdirs call above makes sure the directory exists before the writer opens the
            // file.
            PrintWriter logFile = new PrintWriter(new FileWriter(createLogFilePath()));
            err.printStackTrace(logFile);
            logFile.write("\n");
            logFile.close();
        } catch (IOException e) {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeCrashHandler.class, new Object[] { "${835}" });
        }
    }

    public void reportNewestLogs(int maxCount) {
        String[] newestReportedCrashLogs = readNewestLogs(maxCount);
        // Walks from the oldest of the selected logs to the newest so they are logged in time
        // order; blank entries are skipped.
        for (int i = newestReportedCrashLogs.length - 1; i >= 0; --i) {
            String newestCrashLog = newestReportedCrashLogs[i];
            if (!StringUtils.isBlank(newestCrashLog)) {
                Logger.log(
                        80,
                        NativeCrashHandler.class,
                        new Object[] { newestCrashLog, "DO_NOT_PRINT_STACK_TRACE" }
                );
            }
        }
    }

    private String getLogDirectory() {
        return crashLogsDir;
    }

    private String createLogFilePath() {
        // With directory "/logs/" and time 12345, the path is "/logs/nativecrash12345.log".
        return getLogDirectory() + "nativecrash" + System.currentTimeMillis() + ".log";
    }

    private int getLibraryRevision() {
        int libraryRevision = 0;
        try {
            InputStream versionFile = FileLister.openInputStream(NativeLibraryInfo.getLibraryFileName());
            Clock deviceInfo = AppContext.getComponent(Clock.class);
            String libRevisionFile = Clock.readStream(versionFile);
            if (libRevisionFile != null) {
                // Whitespace is stripped before parsing, and unparsable text yields 0.
                libraryRevision = StringUtils.parseIntOrDefault(StringUtils.removeWhitespace(libRevisionFile), 0);
            }
        } catch (Exception ex) {
            // Any failure is logged and the revision falls back to 0.
            Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeLibraryLoader.class, new Object[] { "${836}", ex });
        }

        return libraryRevision;
    }
}
