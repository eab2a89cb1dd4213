package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * The places where the application keeps its files: the internal files directory, the
 * application's directories on external storage and the external storage itself.
 */
public class StoragePaths extends BaseComponent implements LicenseStatusBase
{
	/**
	 * The application's internal files directory.
	 */
	public String getPath()
	{
		return AppContext.getContext().getFilesDir().getAbsolutePath();
	}

	/**
	 * The root under which the application keeps its data, without a trailing separator.
	 */
	public String getRootPath()
	{
		return getPath();
	}

	/**
	 * The internal files directory ending with a separator.
	 */
	public String getInternalPath()
	{
		return getPath() + File.separator;
	}

	public String getInternalDirectory()
	{
		return getInternalPath();
	}

	/**
	 * The root of the external storage, or null while it is not mounted.
	 */
	public String getExternalPath()
	{
		String result = null;
		if (isExternalStorageMounted())
		{
			result = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return result;
	}

	/**
	 * The given directory of the external storage (its root for null), or null while the external
	 * storage is not mounted.
	 */
	public String getStoragePath(String directory)
	{
		String result = getExternalPath();
		if (result != null && directory != null)
		{
			result = new File(result, directory).getAbsolutePath();
		}
		return result;
	}

	/**
	 * The application's own directory of that name on external storage, created when missing, or
	 * null while the external storage is not mounted or the directory cannot be had.
	 */
	public String getExternalDirectory(String name)
	{
		String result = null;
		if (isExternalStorageMounted())
		{
			File directory = AppContext.getContext().getExternalFilesDir(name);
			if (directory != null)
			{
				result = directory.getAbsolutePath();
			}
		}
		return result;
	}

	private static boolean isExternalStorageMounted()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * True when the file does not fit into the free space of the target directory. The free space
	 * is read from the nearest existing directory of the target path; with no such directory there
	 * is no space.
	 */
	public static boolean isInsufficientSpace(String filePath, String targetDirectory)
	{
		File target = targetDirectory != null ? new File(targetDirectory) : null;
		while (target != null && !target.exists())
		{
			target = target.getParentFile();
		}
		long freeSpace = target != null ? target.getUsableSpace() : 0;
		return new File(filePath).length() > freeSpace;
	}
}
