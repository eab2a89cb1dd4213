/*
 * Reports a scanner load failure. It zips files from the app root into application_modules.zip
 * unless that archive already exists: root entries starting with em, the update/updfiles folder
 * and the lib folder. It then sends an analytics event carrying the first 40 bytes of a native
 * error file, or a placeholder label, and deletes that file. Every path is built from the AppPaths
 * root.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class ErrorDumpSender
{
	public static void sendErrorDump()
	{
		String archivePath = getModulesArchivePath();
		// An existing archive is left untouched and only reported, so a dump is produced once
		// until the zip is removed.
		if (FileTools.exists2(archivePath) == false)
		{
			Clock.archiveFiles(collectDumpFiles(), archivePath, getBasePath());
		}
		else
		{
			Analytics.trackLabeledEvent(AnalyticsEvent2.LOAD_SCANNER_FAILED, "dump file was not sent");
		}

		String errorFile = getBasePath() + "tmp_android/em32_32.err";
		String errorMessage = readErrorFile(errorFile);
		if (!StringUtils.isBlank(errorMessage))
		{
			Analytics.trackLabeledEvent(AnalyticsEvent2.LOAD_SCANNER_FAILED, errorMessage);
		}
		else
		{
			Analytics.trackLabeledEvent(AnalyticsEvent2.LOAD_SCANNER_FAILED, "detailed error file not found");
		}

		// Deleted whether or not it was read, so the next report starts without it.
		new File(errorFile).delete();
	}

	private static String readErrorFile(String file)
	{
		String result = "";
		File errorFile = new File(file);

		if (errorFile.exists())
		{
			InputStream inputStream = null;

			try
			{
				inputStream = new FileInputStream(file);
				// Only the first 40 bytes are read; trim then strips the zero bytes left in the
				// buffer when the file is shorter.
				byte[] errorArray = new byte[40];
				if (inputStream.read(errorArray) > 0)
				{
					result = new String(errorArray).trim();
				}
			}
			catch (Exception ignored)
			{
			}
			finally
			{
				IoTools.closeQuietly(inputStream);
			}
		}
		return result;
	}


	public static String getModulesArchivePath()
	{
		return getBasePath() + "application_modules.zip";
	}

	private static String getBasePath()
	{
		return Components.getComponent(AppPaths.class).getRootPath();
	}

	private static List<String> collectDumpFiles()
	{
		List<String> result = new LinkedList<String>();

		result.addAll(listEmFiles());
		result.addAll(listUpdateFiles());
		result.addAll(listLibFiles());

		return result;
	}

	private static List<String> listEmFiles()
	{
		List<String> result = new LinkedList<String>();

		File directory = new File(getBasePath());
		File[] files = directory.listFiles(new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String filename)
			{
				// Keeps only non-directory entries whose names start with em.
				return filename.startsWith("em") && !new File(dir, filename).isDirectory();
			}
		});

		if (files != null)
		{
			for (File file : files)
			{
				result.add(file.getAbsolutePath());
			}
		}

		return result;
	}

	private static List<String> listUpdateFiles()
	{
		List<String> result = new LinkedList<String>();

		File directory = new File(getBasePath() + "update/updfiles/");
		File[] files = directory.listFiles();

		if (files != null)
		{
			for (File file : files)
			{
				result.add(file.getAbsolutePath());
			}
		}

		return result;
	}

	private static List<String> listLibFiles()
	{
		List<String> result = new LinkedList<String>();

		File directory = new File(getBasePath() + File.separator + "lib");
		File[] files = directory.listFiles();

		if (files != null)
		{
			for (File file : files)
			{
				result.add(file.getAbsolutePath());
			}
		}

		return result;
	}
}
