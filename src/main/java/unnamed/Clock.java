package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * System services component: current time and time zone (registered so that the time can be
 * controlled), device uptime, shell commands, and static helpers for the platform version and for
 * files and streams.
 */
public class Clock extends BaseComponent implements LicenseStatusBase {

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public TimeZone getCurrentTimeZone() {
        return TimeZone.getDefault();
    }

    public String getTimeZoneId() {
        return getCurrentTimeZone().getID();
    }

    /**
     * Milliseconds since boot, sleep included.
     */
    public long getUptime() {
        return SystemClock.elapsedRealtime();
    }

    public String getTimeValue() {
        return String.valueOf(getCurrentTime());
    }

    /**
     * The own lock screen needs Jelly Bean or later.
     */
    public boolean isSupported() {
        return isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN);
    }

    /**
     * Parses the url, adding the scheme when the url has none.
     */
    public Uri withScheme(String url, String scheme) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            uri = Uri.parse(scheme + "://" + url);
        }
        return uri;
    }

    /**
     * Runs a shell command and returns what it printed; empty when it could not run.
     */
    public String runCommand(String command) {
        StringBuilder output = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
            process.waitFor();
        } catch (IOException | InterruptedException e) {
            Logger.log(LogZones.FLAG_ERROR, Clock.class, e);
        }
        return output.toString();
    }

    public long getTime() {
        return getCurrentTime();
    }

    /**
     * Whether the app may draw over other apps (the permission PeriodicStatusMonitor watches).
     */
    public boolean isEnabled() {
        return android.provider.Settings.canDrawOverlays(AppContext.getContext());
    }

    public static boolean isSdkAtLeast(int apiLevel) {
        return isApiLevelAtLeast(apiLevel);
    }

    /**
     * Whether the path lies on external (shared) storage rather than in the app's own storage.
     */
    public static boolean isOnExternalStorage(String path) {
        File external = android.os.Environment.getExternalStorageDirectory();
        return path != null && external != null && path.startsWith(external.getAbsolutePath());
    }

    /**
     * The last element of the path.
     */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /**
     * The last element of the path, with or without its extension.
     */
    public static String readFileText(String path, boolean withExtension) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return withExtension || dot <= 0 ? name : name.substring(0, dot);
    }

    public static String readFileContent(String path) {
        return readFile(path);
    }

    public static boolean appendToFile(String path, String text) {
        try (FileOutputStream output = new FileOutputStream(path, true)) {
            output.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Moves the file, copying it when a rename is not possible.
     */
    public static boolean moveFile(String source, String target) {
        if (new File(source).renameTo(new File(target))) {
            return true;
        }
        try (InputStream input = new FileInputStream(source)) {
            return writeStream(target, input) && deleteFile(source);
        } catch (IOException e) {
            return false;
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isApiLevelAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * Copies the whole input to the output; false when reading or writing failed.
     */
    public static boolean copyStream(InputStream input, OutputStream output) {
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) > 0) {
                output.write(buffer, 0, count);
            }
            output.flush();
            return true;
        } catch (IOException e) {
            Logger.log(LogZones.FLAG_ERROR, Clock.class, e);
            return false;
        }
    }

    /**
     * Reads the stream as UTF-8 text and closes it; null when it could not be read.
     */
    public static String readStream(InputStream input) {
        if (input == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            return copyStream(input, bytes) ? new String(bytes.toByteArray(), StandardCharsets.UTF_8) : null;
        } finally {
            IoTools.closeQuietly(input);
        }
    }

    public static String readFile(String path) {
        try {
            return readStream(new FileInputStream(path));
        } catch (IOException e) {
            Logger.log(LogZones.FLAG_ERROR, Clock.class, e);
            return null;
        }
    }

    public static boolean writeStream(String path, InputStream input) {
        OutputStream output = null;
        try {
            output = new FileOutputStream(path);
            return copyStream(input, output);
        } catch (IOException e) {
            Logger.log(LogZones.FLAG_ERROR, Clock.class, e);
            return false;
        } finally {
            IoTools.closeQuietly(output);
            IoTools.closeQuietly(input);
        }
    }

    public static boolean writeToFile(String path, byte[] data) {
        OutputStream output = null;
        try {
            output = new FileOutputStream(path);
            output.write(data);
            return true;
        } catch (IOException e) {
            Logger.log(LogZones.FLAG_ERROR, Clock.class, e);
            return false;
        } finally {
            IoTools.closeQuietly(output);
        }
    }

    public static boolean writeFile(String path, String text) {
        return writeToFile(path, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes the collected logcat output to the file.
     */
    public static boolean saveLogcat(String path, String logcat) {
        return logcat != null && writeFile(path, logcat);
    }

    /**
     * Packs the files into a zip archive; entry names are the paths relative to basePath.
     */
    public static boolean archiveFiles(List<String> files, String zipPath, String basePath) {
        ZipOutputStream zip = null;
        try {
            zip = new ZipOutputStream(new FileOutputStream(zipPath));
            for (String path : files) {
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                String name = basePath != null && path.startsWith(basePath) ? path.substring(basePath.length()) : file.getName();
                zip.putNextEntry(new ZipEntry(name));
                InputStream input = new FileInputStream(file);
                try {
                    if (!copyStream(input, zip)) {
                        return false;
                    }
                } finally {
                    input.close();
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            Logger.log(LogZones.FLAG_ERROR, Clock.class, e);
            return false;
        } finally {
            IoTools.closeQuietly(zip);
        }
    }

    /**
     * Turns a file or content URI into a file system path; a plain path is returned as it is.
     */
    public static String resolvePath(String path) {
        Uri uri = Uri.parse(path);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = AppContext.getContext().getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return path;
    }
}
