package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.LinkedList;
import java.util.List;

/**
 * Provides utility functions for managing crash dumps written by native code to the filesystem.
 */
public class CrashDumpFinder {
	private String dumpDir;
	
	public CrashDumpFinder(String crashLogsDir) {
		dumpDir = crashLogsDir;
	}

	/**
	 * Returns the absolute paths to all crash dumps (files ending with .dmp) in the dump directory.
	 * @return a list containing the absolute path of each dump.
	 */
	public List<String> getDumpFilePaths() {
		File[] crashDumps = new File(getDirectory()).listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return pathname.getName().endsWith(".dmp");
			}
		});

		List<String> filenames = new LinkedList<String>();
		if (crashDumps != null) {
			for (File file : crashDumps) {
				filenames.add(file.getAbsolutePath());
			}
		}

		return filenames;
	}

	private String getDirectory() {
		return dumpDir;
	}

}
