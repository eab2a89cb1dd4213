/*
 * Deletes leftover files from the application's directories. deleteTempFiles scans the files
 * directory for module data files, names starting with update or cl, and lock files.
 * deleteTempFilesIn empties a tmp_android folder. Both pass their listed files to one shared
 * delete loop.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

public class TempFileCleaner {

    private static final String[] FILE_NAMES =
    {
		"esetav_ad.smp",
		"esetav_ad.up3",
		"update.ver",
		"tmp0",
		"tmp1",
		"tmp2",
		"tmp3",
    };

    public static void deleteTempFiles(Context appContext)
    {
        FilenameFilter filter = new FilenameFilter()
        {
            @Override
            public boolean accept(File dir, String filename)
            {
                // Matches names such as em007_32.dat, update.ver, any name starting with cl, or
                // anything ending in .lock.
                boolean res =   isEmDatFile(filename) ||
                                isUpdateOrClFile(filename) ||
                                isLockFile(filename);

                return res;
            }

            private boolean isLockFile(String filename)
            {
                return filename.endsWith(".lock");
            }

            private boolean isUpdateOrClFile(String filename)
            {
                return  filename.startsWith("update") ||
                        filename.startsWith("cl");
            }

            private boolean isEmDatFile(String filename)
            {
                return  filename.startsWith("em") &&
                        filename.endsWith(".dat");
            }
        };

        deleteFiles(new File(getFilesDirPath(appContext)).listFiles(filter));
    }

    public static void deleteTempFilesIn(String applicationFilesDir)
    {
        // The path is joined without a separator, so the argument must already end with one, as
        // getFilesDirPath's result does.
        deleteFiles(new File(applicationFilesDir + "tmp_android").listFiles());
    }

	private static void deleteFiles(File[] fileNames) {
		// listFiles returns null when the directory is missing or cannot be listed, and then
		// nothing is deleted.
		if	(  fileNames == null)
		{
			return;
		}

		for (File fileName : fileNames)
		{
			FileTools.delete(fileName);
		}
	}

	private static String getFilesDirPath(Context context){

		File appFilesDir = context.getFilesDir();

		// Falls back to a path built from the package name when getFilesDir gives null; both forms
		// end with a separator.
		return appFilesDir == null ? StringUtils.format("/data/data/%s/files/", new Object[]{context.getPackageName()}) : appFilesDir.getAbsolutePath()+File.separator;

	}
}
