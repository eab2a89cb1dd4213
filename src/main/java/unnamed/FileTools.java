/*
 * Static file-system helpers for recursive deletion, renaming, channel copying, directory listing,
 * zip extraction kept inside a target root, and counting or removing leading lines. Most methods
 * report failure by logging through Logger and returning, not by throwing; countLines and
 * removeFirstLines instead let IOException propagate. The delete overloads all end in delete(File,
 * boolean), and rename falls back on copyFile and delete when a plain rename fails.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileTools {

	/**
	 * Private, so the class is never instantiated and every member is used statically.
	 */
	private FileTools() {
		
	}
		
	public static void delete(String path) {
		delete(new File(path));
	}

	
	public static void rename(String originalPath, String newPath) {
		File currentFile = new File(originalPath);
		if (currentFile.exists()) {
			// When renameTo fails, the file is copied, and the original is deleted only after the
			// copy succeeds, so the source survives a failed copy.
			final boolean successful = currentFile.renameTo(new File(newPath));
			if (!successful) {
				if (FileTools.copyFile(originalPath, newPath)) {
					FileTools.delete(originalPath);
				}
				
			}
		} else {
			Logger.log(LogZones.FLAG_ERROR, FileTools.class, new Object[]{"${729}", originalPath, newPath});
		}
	}

	
	public static boolean copyFile(final String sourceFilePath, final String destinationFilePath) {
		boolean result = true;
		try (FileChannel sourceChannel = new FileInputStream(sourceFilePath).getChannel();
			FileChannel destChannel = new FileOutputStream(destinationFilePath).getChannel()) {
			// Copies sourceChannel.size() bytes starting at position 0 into a destination that
			// FileOutputStream has already truncated; both channels close when the try ends, and
			// any exception gives false.
			destChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
		} catch(Exception e) {
			result = false;
			
			Logger.log(LogZones.FLAG_ERROR, FileTools.class, new Object[]{"${730}", sourceFilePath, destinationFilePath});
		}
		
		
		return result;
	}

	public static void delete(File path) {
		FileTools.delete(path, true);

	}
	
	public static void delete(File path, boolean removeRecursive) {
		java.util.Objects.requireNonNull(path);

		// listFiles returns null for a plain file, so a file skips the loop and is removed by the
		// final delete. With removeRecursive false, subdirectories stay, and the final delete of
		// the then non-empty directory has no effect.
		File[] files = path.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					if (removeRecursive) {
						FileTools.delete(file);
					}
				} else if (file.isFile()) {
					file.delete();
				}
			}
		}
		path.delete();
	}
	

	/**
	 * Recursively deletes all files inside provided directory
	 * 
	 * @param pathToDirectory - Which directory should have content deleted 
	 */
	public static void deleteDirectoryContents(String pathToDirectory) {
		if(exists2(pathToDirectory)) {
			File directory = new File(pathToDirectory);
			if(directory.isDirectory()) {
				File[] files = directory.listFiles();

				// Each entry is deleted recursively through delete(File), while pathToDirectory
				// itself is kept.
				for (File file : files) {
					delete(file);
				}
			}
		}
	}
	
    public static boolean exists2(String fileName) {
        if (fileName == null) {
            return false;
        }
        File file = new File(fileName);
        return file.exists();
    }	

	public static void createParentDirs(File path) {
		File parentDir = path.getParentFile();
		if (parentDir != null && !parentDir.exists()) {
			parentDir.mkdirs();
		}
	}

	
	public static void createParentDirs(String path) {
		FileTools.createParentDirs(new File(path));
	}

	public static List<File> listFiles(String dirPath, FilenameFilter filter) {
		List<File> result = new ArrayList<File>();

		if (FileTools.exists2(dirPath)) {
			File dir = new File(dirPath);
			File[] children = dir.listFiles(filter);
			if (children != null && children.length > 0) {
				// Arrays.asList gives a fixed-size list, while the missing or empty case gives a
				// new ArrayList, so callers should not add to or remove from the result.
				result = Arrays.asList(children);
			}
		}

		return result;
	}

	public static List<File> listFiles(String dirPath) {
		return listFiles(dirPath, null);
	}

	public static void unzip(String sourceZipFile, String targetDirectory) {
		final String ziproot = targetDirectory;
		
		try {
			ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(sourceZipFile), 2048));			 
			ZipEntry zipEntry;
			int readSize;

			try {
				String targetRoot = new File(ziproot).getCanonicalPath();
				// The separator is appended so that a sibling such as "/data/out2/x" does not pass
				// the prefix test for the root "/data/out".
				String targetPrefix = targetRoot.endsWith(File.separator) ? targetRoot : targetRoot + File.separator;
				while ((zipEntry = zin.getNextEntry()) != null) {
					// Entry names are appended directly, so targetDirectory needs a trailing
					// separator: "/data/out/" + "a/b.txt" gives "/data/out/a/b.txt". Without the
					// separator, the path lands beside the root and the check below skips the
					// entry.
					String path = ziproot + zipEntry.getName();
					File unzipFile = new File(path);

					// skip entries that would end up outside the target directory
					String unzipPath = unzipFile.getCanonicalPath();
					if (!unzipPath.equals(targetRoot) && !unzipPath.startsWith(targetPrefix)) {
						continue;
					}

					if (zipEntry.isDirectory()) {
						if (!unzipFile.isDirectory()) {
							unzipFile.mkdirs();
						}
					} else {
						File parentDir = unzipFile.getParentFile();
						// Parents are created for each file entry because an archive need not list
						// a directory entry before its files, or at all.
						if (parentDir != null && !parentDir.isDirectory()) {
							parentDir.mkdirs();
						}
						
						//write unzip file
						BufferedOutputStream outputFileStream	= new BufferedOutputStream(new FileOutputStream(unzipFile, false), 2048);
						byte[] buffer = new byte[2048];

						try {
							while ((readSize = zin.read(buffer, 0, 2048)) != -1) {
								outputFileStream.write(buffer, 0, readSize);
							}
							zin.closeEntry();
						} finally {
							outputFileStream.flush();
							outputFileStream.close();
						}
					}
				}
			} finally {
				zin.close();
			}
		} catch (Throwable iox) {
			Logger.log(LogZones.FLAG_ERROR, "${731}", iox);
		}
	}
	
	/** Counts the number of lines in the given file */
	public static int countLines(File file) throws IOException {
	    int numberOfLines = 0;
	    if(file != null) {
	    	LineNumberReader lnr = new LineNumberReader(new FileReader(file));
	        try {
	            lnr.skip(Long.MAX_VALUE);
	            // LineNumberReader counts line terminators, so "a\nb" has one terminator and gives
	            // 2.
	            numberOfLines = lnr.getLineNumber() + 1;//Add 1 because line index starts at 0
			} catch (Exception ex) {
				// the count stays 0 when the file can't be read
	        } finally {
	            lnr.close();
	        }
	    }
	    return numberOfLines;
	}
	
	/** Removes the first <code>linesToRemove</code> lines from <code>file</code>. */
	public static void removeFirstLines(File file, int linesToRemove) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		try {
	    
	    // Initial write position
    	long writePosition = raf.getFilePointer();
    	for(int i = 0; i < linesToRemove; i++)
	    { raf.readLine(); }
    	
    	// Shift the next lines upwards.
    	long readPosition = raf.getFilePointer();
	    byte[] buff = new byte[1024];
	    int n;
	    // Reads and writes share one file pointer, hence the seeks. The write position never
	    // passes the read position, so each chunk is read before its bytes are overwritten: for
	    // "a\nb\nc\n" with one line removed, the 4 bytes "b\nc\n" move to offset 0.
	    while(-1 != (n = raf.read(buff))) {
	       raf.seek(writePosition);
	       raf.write(buff, 0, n);
	       readPosition += n;
	       writePosition += n;
	       raf.seek(readPosition);
	    }
    	// Cuts off the leftover tail, so the length becomes 4 in that example. Removing more lines
    	// than exist copies nothing and leaves an empty file.
    	raf.setLength(writePosition);
		} finally {
	    raf.close();
		}
	}
}
