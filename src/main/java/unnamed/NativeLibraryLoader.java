package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Loads native library, extracting it from the APK when the extracted copy is missing or outdated.
 */
public class NativeLibraryLoader {
    /**
     * Context to use to load library.
     */
    private final Context context;

    /**
     * Library name to load.
     */
    private final String libraryName;

    /**
     * Loads native library {@code libraryName}.
     * @param context Context.
     * @param libraryName Library name to load.
     * @return {@code true} if library was loaded successfully, {@code false} otherwise.
     */
    public static boolean load(Context context, String libraryName) {
        // Each call uses a fresh loader, so nothing is cached between calls.
        return new NativeLibraryLoader(context, libraryName).tryLoad();
    }

    /**
     * Constructor.
     * @param context Context.
     * @param libraryName Library name to load.
     */
    private NativeLibraryLoader(Context context, String libraryName) {
        super();
        this.context = context;
        this.libraryName = libraryName;
    }

    /**
     * Tries to load library {@code libraryName} by path, falling back to the system library loader.
     * @return {@code true} if library was loaded successfully, {@code false} otherwise.
     */
    private boolean tryLoad() {
        boolean isLoaded = false;
        // Starts true so that a present copy with a matching revision is loaded without
        // extracting; a failed extraction sets it false and skips the path load.
        boolean loadByPath = true;

        try
        {
            File libraryFile = getLibraryFile();
            // If neither revision can be read, both sides are 0 and count as matching, so then
            // only a missing file triggers extraction.
            if (!libraryFile.exists() || !isVersionMatched())
            {
                loadByPath = extractFromApk();
            }
            if (loadByPath)
            {
                isLoaded = loadLibraryPath(libraryFile.getAbsolutePath());
            }
        }
        catch (Exception ex)
        {
            // Any exception in the path route is logged, and the system loader is tried next.
            Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeLibraryLoader.class, new Object[]{"${821}", ex});
        }

        // Reached when the path load failed, was skipped or threw.
        if (!isLoaded)
        {
            isLoaded = loadSystemLibrary(libraryName);
        }

        return isLoaded;
    }

    /**
     * @return Library directory.
     */
    private File getLibraryDir() {
        // Created if absent so the library and version files can be written into it.
        File libDir = new File(Components.getComponent(AppPaths.class).getBaseDir(), "lib");

        if (!libDir.exists())
        {
            libDir.mkdirs();
        }

        return libDir;
    }

    /**
     * @return Library file.
     */
    private File getLibraryFile() {
        // Adds the platform prefix and suffix, e.g. "foo" becomes "libfoo.so" on Android.
        String libFileName = System.mapLibraryName(libraryName);
        return new File(getLibraryDir(), libFileName);
    }

    /**
     * @return {@code true} if the extracted library revision matches the revision bundled in assets, {@code false} otherwise.
     */
    private boolean isVersionMatched() {
        return getExtractedRevision() == getAssetRevision();
    }

    /**
     * @return Library revision number (extracted).
     */
    private int getExtractedRevision() {
        int libraryRevision = 0;
        // The name comes from NativeApiInitializer's static library name, which initialize sets
        // before it calls load.
        File extractedVersionFile = new File(getLibraryDir(), NativeApiInitializer.getLibraryFileName());

        if (extractedVersionFile.exists())
        {
            try
            {
                InputStream versionFile = new FileInputStream(extractedVersionFile);

                Clock clock = AppContext.getComponent(Clock.class);
                String libRevisionFile = Clock.readStream(versionFile);
                if (libRevisionFile != null)
                {
                    // Whitespace such as a trailing newline is removed first; text that is not a
                    // number yields 0.
                    libRevisionFile = StringUtils.removeWhitespace(libRevisionFile);
                    libraryRevision = StringUtils.parseIntOrDefault(libRevisionFile, 0);
                }
            }
            catch (IOException ex)
            {
                Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeLibraryLoader.class, new Object[]{"${822}", ex});
            }
        }

        return libraryRevision;
    }

    /**
     * @return Library revision number (asset).
     */
    private int getAssetRevision() {
        int libraryRevision = 0;

        try
        {
            // Same file name as the extracted version file, so the two revisions describe the same
            // library.
            InputStream versionFile = context.getResources().getAssets().open(NativeApiInitializer.getLibraryFileName());

            Clock clock = AppContext.getComponent(Clock.class);
            String libRevisionFile = Clock.readStream(versionFile);
            if (libRevisionFile != null)
            {
                libRevisionFile = StringUtils.removeWhitespace(libRevisionFile);
                libraryRevision = StringUtils.parseIntOrDefault(libRevisionFile, 0);
            }
        }
        catch (IOException ex)
        {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeLibraryLoader.class, new Object[]{"${823}", ex});
        }

        return libraryRevision;
    }

    /**
     * Extracts library from APK.
     * @return {@code true} if library was extracted successfully, {@code false} otherwise.
     */
    private boolean extractFromApk() {
        boolean isLoaded = false;

        ZipFile zipFile = null;
        try {
            ApplicationInfo appInfo = this.context.getApplicationInfo();
            zipFile = new ZipFile(new File(appInfo.sourceDir), ZipFile.OPEN_READ);
            if (zipFile != null) {
                // Android-armv7:
                final String libPath = StringUtils.formatWithLocale(true, "lib/armeabi-v7a/%s",
                        new Object[]{System.mapLibraryName(libraryName)});

                // Only the armeabi-v7a entry is looked up; if the APK has none, nothing is
                // extracted and the caller falls back to the system loader.
                final ZipEntry libEntry = zipFile.getEntry(libPath);

                if (libEntry != null) {
                    File fsLibrary = getLibraryFile();
                    // An old copy must be deleted first; if deletion fails, nothing is written and
                    // false is returned.
                    if (!fsLibrary.exists() || fsLibrary.delete()) {
                        fsLibrary.createNewFile();
                        IoTools.copyStream(zipFile.getInputStream(libEntry), new FileOutputStream(fsLibrary));

                        // Readable and executable by all users, writable by the owner only.
                        fsLibrary.setReadable(true, false);
                        fsLibrary.setExecutable(true, false);
                        fsLibrary.setWritable(true);

                        // Runs only after a copy that did not throw, so the version file is not
                        // rewritten for a failed extraction.
                        FileLister.createVersionFile(getLibraryDir().getPath(), NativeApiInitializer.getLibraryFileName(), true);

                        // Means extracted, not loaded; loading happens in tryLoad.
                        isLoaded = true;
                    }
                    else
                    {
                        Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeLibraryLoader.class, new Object[]{"${824}"});
                    }
                }
                else {
                    Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeLibraryLoader.class, new Object[]{"${825}"});
                }
            }
        }
        catch (Exception e) {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeLibraryLoader.class, new Object[]{"${826}", e});
            isLoaded = false;
        }
        finally{
            // Runs on every path, including when the entry is missing.
            IoTools.closeQuietly(zipFile);
        }

        return isLoaded;
    }

    /**
     * Loads system library.
     * @param libraryName Library name.
     * @return {@code true} if library was loaded successfully, {@code false} otherwise.
     */
    private static boolean loadSystemLibrary(String libraryName) {
        boolean isLoaded = false;

        try
        {
            // Searches by name, not by path; Throwable is caught because a missing or incompatible
            // library raises UnsatisfiedLinkError, which is an Error.
            System.loadLibrary(libraryName);
            isLoaded = true;
        }
        catch (Throwable ex)
        {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeLibraryLoader.class, new Object[]{"${827}", ex});
        }

        return isLoaded;
    }

    /**
     * Loads library by path.
     * @param path Path to the library.
     * @return {@code true} if library was loaded successfully, {@code false} otherwise.
     */
    private static boolean loadLibraryPath(String path) {
        boolean isLoaded = false;

        try {
            // Needs an absolute path; Throwable is caught for the same reason as in
            // loadSystemLibrary.
            System.load(path);
            isLoaded = true;
        }
        catch (Throwable ex)
        {
            Logger.log(LogZones.FLAG_NATIVE_ERROR, NativeLibraryLoader.class, new Object[]{"${828}", ex});
        }

        return isLoaded;
    }
}
