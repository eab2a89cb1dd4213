package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The application's directories. The root is the app's files directory; the methods that return
 * a String ending in a separator are meant to have a file name appended.
 */
public class AppPaths {

    private static Context context() {
        return AppContext.getContext();
    }

    /**
     * @return the root directory, without a trailing separator.
     */
    public String getRootDirectory() {
        return context().getFilesDir().getAbsolutePath();
    }

    public File getBaseDir() {
        return context().getFilesDir();
    }

    /**
     * @return the root directory with a trailing separator.
     */
    public String getRootPath() {
        return getRootDirectory() + File.separator;
    }

    public String getBasePath() {
        return getRootPath();
    }

    public String getDataDir() {
        return getRootPath();
    }

    public String getDataDirectory() {
        return getRootPath();
    }

    public String getDirectory() {
        return getRootPath();
    }

    /**
     * @return the root directory without a trailing separator, where license and backup files go.
     */
    public String getDataPath() {
        return getRootDirectory();
    }

    /**
     * @return the named directory under the root, created when missing.
     */
    public String getDirectory(String name) {
        File directory = new File(getBaseDir(), name);
        directory.mkdirs();
        return directory.getAbsolutePath();
    }

    /**
     * @return the path of the named directory under the root, without a trailing separator.
     */
    public String getSubDir(String name) {
        return new File(getBaseDir(), name).getAbsolutePath();
    }

    public String getUpdateDir() {
        return getDirectory("update");
    }

    /**
     * @return the directory of the blocked pages shown in the given browser.
     */
    public String getHtmlPath(String browserPackageName, String htmlDir) {
        return new File(new File(getBaseDir(), htmlDir), browserPackageName).getAbsolutePath();
    }

    public long getTotalSpace() {
        return getBaseDir().getTotalSpace();
    }

    public long getFreeSpace() {
        return getBaseDir().getUsableSpace();
    }

    /**
     * @return the path of the named database file.
     */
    public static String getDatabasePath(String name) {
        return context().getDatabasePath(name).getAbsolutePath();
    }

    public static String resolve(String name) {
        return getDatabasePath(name);
    }
}
