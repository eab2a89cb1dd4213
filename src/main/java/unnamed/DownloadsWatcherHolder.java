package unnamed;

import android.os.Environment;
import android.os.FileObserver;

import java.io.File;

/**
 * Holds the one watch over the downloads directory. Every file written there or moved into it is
 * sent for an on-access scan.
 */
public class DownloadsWatcherHolder {
    private static File downloadsDirectory;
    private static FileObserver downloadsWatcher;

    /**
     * Starts the watch unless one runs already. Nothing is watched while the downloads directory
     * does not exist.
     */
    public static synchronized void startDownloadsWatch() {
        if (downloadsDirectory == null) {
            refreshDownloadsWatch();
        }
        if (downloadsWatcher == null && downloadsDirectory != null && downloadsDirectory.isDirectory()) {
            final String watchedPath = downloadsDirectory.getAbsolutePath();
            downloadsWatcher = new FileObserver(watchedPath, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
                @Override
                public void onEvent(int event, String fileName) {
                    if (fileName != null) {
                        CommandBus.executeCommand(ProtectionSettingKeys.labelKey, new File(watchedPath, fileName).getAbsolutePath());
                    }
                }
            };
            downloadsWatcher.startWatching();
        }
    }

    public static synchronized void stopDownloadsWatch() {
        if (downloadsWatcher != null) {
            downloadsWatcher.stopWatching();
            downloadsWatcher = null;
        }
    }

    /**
     * Looks the downloads directory up again, for storage that was mounted or removed. The next
     * start watches the directory found here.
     */
    public static synchronized void refreshDownloadsWatch() {
        downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }
}
