/*
 * Static wrappers that pack paths and threat names into NativeParams under small integer keys and
 * run native commands 1600, 1601 and 1602 to add a file, restore one or read a .qua header. A
 * result key of 0 counts as success. The directory helpers count or list .qua files, and
 * listHeaders sorts them newest first before reading each header, dropping any header that fails
 * to read.
 */
package unnamed;

import com.quanorix.nativeapi.framework.NativeCommandHandler;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Wrapper na funkcie z C.
 */
public class Quarantine {
	/**
	 * The same keys serve input and output; in readHeader's output, FILE_PATH_KEY holds the
	 * original file path and FLAG_KEY holds an int array.
	 */
	interface QuarantineKeys {
		int DIRECTORY_KEY = 1;
		int FILE_PATH_KEY = 2;
		int THREAT_NAME_KEY = 3;
		int RESULT_KEY = 4;
		int FLAG_KEY = 5;
	}

	public static boolean addToQuarantine(String quarantineDirectory, String filePath, String threat) {
		NativeParams input = new NativeParams().addString(QuarantineKeys.DIRECTORY_KEY, quarantineDirectory)
				.addString(QuarantineKeys.FILE_PATH_KEY, filePath).addString(QuarantineKeys.THREAT_NAME_KEY, threat);
		NativeResult output = NativeCommandHandler
				.executeCommand(1600,
						input);
		// Because getInt defaults to 0, a result with no result key also counts as success.
		return (output.getInt(QuarantineKeys.RESULT_KEY, 0) == 0);
	}

	public static boolean restore(String quaFileName) {
		// Passes a null directory key to restoreTo.
		return restoreTo(quaFileName, null);
	}

	public static boolean restoreTo(String quaFileName, String restorePath) {
		NativeParams input = new NativeParams().addString(QuarantineKeys.DIRECTORY_KEY, restorePath)
				.addString(QuarantineKeys.FILE_PATH_KEY, quaFileName);
		NativeResult output = NativeCommandHandler
				.executeCommand(1601,
						input);
		return output.getInt(QuarantineKeys.RESULT_KEY, 0) == 0;
	}

	public static ThreatInfo readHeader(String quaFileName) {
		ThreatInfo header = null;
		NativeParams input = new NativeParams().addString(QuarantineKeys.FILE_PATH_KEY, quaFileName);
		NativeResult binaryReader = NativeCommandHandler.executeCommand(
				1602, input);

		// Returns null on any nonzero result, so callers must check for null, as listHeaders does.
		if (binaryReader.getInt(QuarantineKeys.RESULT_KEY, 0) == 0) {
			header = new ThreatInfo(quaFileName, binaryReader.getStringValue(QuarantineKeys.FILE_PATH_KEY),
					binaryReader.getStringValue(QuarantineKeys.THREAT_NAME_KEY),
					binaryReader.getIntArray(QuarantineKeys.FLAG_KEY));
		}

		return header;
	}

	static class QuaFileFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			// The suffix match is case-sensitive, so "a.QUA" is not counted.
			return name.endsWith(".qua");
		}
	}

	public static int countFiles(List<String> quarantinePaths) {
		int result = 0;
		QuaFileFilter filter = new QuaFileFilter();
		for (String path : quarantinePaths) {
			File quaDir = new File(path);
			// Missing directories are skipped, and listFiles returns null for a non-directory or
			// an I/O error, which is also skipped.
			if (quaDir.exists()) {
				File[] files = quaDir.listFiles(filter);
				if (files != null) {
					result += files.length;
				}
			}
		}
		return result;
	}

	public static List<ThreatInfo> listHeaders(List<String> quarantinePaths) {
		List<ThreatInfo> result = new LinkedList<ThreatInfo>();
		List<File> quarantineFiles = new LinkedList<File>();
		// zoznam suborov odlozenych v karanteni
		for (String path : quarantinePaths) {
			File quaDir = new File(path);
			// No exists check here; a missing directory yields null from listFiles and is skipped
			// by the test below.
			File[] files = quaDir.listFiles(new QuaFileFilter());

			if (files != null && files.length > 0) {
				Collections.addAll(quarantineFiles, files);
			}
		}
		sortByModifiedTime(quarantineFiles);

		// nacita header kazdeho suboru
		for (File f : quarantineFiles) {
			ThreatInfo quarantineFileHeader = readHeader(f.getAbsolutePath());
			if (quarantineFileHeader != null) {
				result.add(quarantineFileHeader);
			}
		}
		return result;
	}

	private static void sortByModifiedTime(List<File> files) {
		// Sorts newest first; for example, modification times 100 and 200 put the 200 file first.
		// Collections.sort is stable, so files with equal times keep their listing order.
		Collections.sort(files, new Comparator<File>() {
			@Override
			public int compare(File file1, File file2) {
				int result = 0;
				long lastModified1 = file1.lastModified();
				long lastModified2 = file2.lastModified();
				if (lastModified1 > lastModified2) {
					result = -1;
				} else if (lastModified1 < lastModified2) {
					result = 1;
				}

				return result;
			}
		});
	}

	public static boolean deleteFile(String fileName) {
		// Returns false when the file is absent or cannot be deleted.
		return new File(fileName).delete();
	}
}
