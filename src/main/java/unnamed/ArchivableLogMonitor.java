/*
 * Moves the current log into the next numbered "NNNN_<name>_case.txt" file in the monitor's
 * directory, then deletes the original path, discarding any error.
 */
package unnamed;

import java.io.File;

public abstract class ArchivableLogMonitor extends IndexedLogMonitor {

    public void archiveCurrentLog() {
        try {
            File nextFile = createIndexedFile(getLogName() + "_case");
            String logFile = prepareLogFile(getLogFilePath()).getPath();
            DeviceInfo.moveFile(logFile, nextFile.getPath());
            new File(logFile).delete();
        } catch (Throwable ignored) {
        }
    }

}
