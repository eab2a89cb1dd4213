package unnamed;

import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Reads the application's own resources and bundled files (assets): boolean and integer values,
 * raw resources, the bundled module and version files.
 */
public class FileLister {

    protected FileLister() {
    }

    private static Resources getResources() {
        return AppContext.getContext().getResources();
    }

    public static boolean getBoolean(int resId) {
        return getResources().getBoolean(resId);
    }

    /**
     * Whether the boolean resource is set, e.g. the right-to-left flag of the current language.
     */
    public static boolean exists(int resId) {
        return getResources().getBoolean(resId);
    }

    public static int getInteger(int resId) {
        return getResources().getInteger(resId);
    }

    /**
     * The locale's first day of the week as a day bit: 1 Sunday, 2 Monday ... 64 Saturday.
     */
    public static int getFirstDayOfWeek() {
        return 1 << (Calendar.getInstance().getFirstDayOfWeek() - 1);
    }

    public static InputStream openResource(int resId) {
        return getResources().openRawResource(resId);
    }

    /**
     * Opens a bundled file, or returns null when there is none of that name.
     */
    public static InputStream openStream(String fileName) {
        try {
            return getResources().getAssets().open(fileName);
        } catch (IOException e) {
            return null;
        }
    }

    public static InputStream openInputStream(String fileName) throws IOException {
        return getResources().getAssets().open(fileName);
    }

    /**
     * Names of the bundled files, empty when they cannot be listed.
     */
    public static List<String> getFileNames() {
        try {
            return new ArrayList<>(Arrays.asList(getResources().getAssets().list("")));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Copies the bundled version file of that name into the directory; an existing copy is
     * replaced only when overwrite is set. Returns whether the directory then holds it.
     */
    public static boolean createVersionFile(String directory, String fileName, boolean overwrite) {
        File target = new File(directory, fileName);
        if (target.exists() && !overwrite) {
            return true;
        }
        InputStream in = openStream(fileName);
        if (in == null) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            Logger.log(LogZones.FLAG_ERROR, FileLister.class, new Object[]{e});
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
