/*
 * Gives each monitor its own subdirectory of numbered files named "NNNN_<suffix>.txt". It keeps a
 * running index for the next such file, and its snapshot copies the whole subdirectory.
 * nextIndex() lazily calls initIndex(), which prunes the oldest numbered files once there are too
 * many and sets the index just past the highest existing one; later calls count upward in memory.
 * The current log "<name>.txt" sits in the same subdirectory but is excluded by the default filter
 * unless its name starts with digits.
 */
package unnamed;

import android.Manifest;
import android.support.annotation.NonNull;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class IndexedLogMonitor extends FileLogMonitor {

    /**
     * -1 means not yet initialised. initIndex can leave it at -1 (no permission, an exception, or
     * no usable index), and then the next call initialises again and returns -1.
     */
    private int currentIndex = -1;

    @Override
    public boolean saveSnapshot(String location) {
        boolean result = false;
        if (PermissionUtils.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Every file in the subdirectory is copied into location/<name>/. result becomes true
            // as soon as the listing is non-null, and a failed copy is skipped silently.
            List<File> files = FileTools.listFiles(getLogDirectory());
            if (files != null) {
                result = true;
                for (File file : files) {
                    try {
                        File snapshotFilePath = new File(location + getLogName() + File.separator + file.getName());
                        FileTools.createParentDirs(snapshotFilePath);
                        snapshotFilePath.createNewFile();
                        FileTools.copyFile(file.getPath(), snapshotFilePath.getAbsolutePath());
                    } catch (Exception e) {
                    }
                }
            }
        }

        return result;
    }

    protected
    @NonNull
    File createIndexedFile(String filePath) throws IOException {
        // Example: next index 7 and filePath "x_case" give "0007_x_case.txt".
        String fileNameWithIndex = StringUtils.formatWithLocale(false, "%04d_%s.txt", nextIndex(), filePath);
        File file = new File(getLogDirectory() + fileNameWithIndex);
        FileTools.createParentDirs(file);
        file.createNewFile();
        return file;
    }

    private int nextIndex() {
        // The first call returns the value initIndex found without incrementing, because
        // parseIndex already added one; later calls increment first.
        if (currentIndex < 0) {
            initIndex();
        } else {
            currentIndex++;
        }
        return currentIndex;
    }

    protected void initIndex() {
        boolean hasPermission = PermissionUtils.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            if (hasPermission) {
                FilenameFilter nameFilter = getFileFilter();
                List<File> files = FileTools.listFiles(getLogDirectory(), nameFilter);
                int countOfFiles = files.size();
                if (countOfFiles > 0) {
                    // Pruning starts only at getMaxFiles() + 10 files (60 by default), so
                    // deletions come in batches. For example, with 62 files sorted oldest-modified
                    // first, delta is 12, the 12 oldest are deleted and 50 remain.
                    if (countOfFiles >= getMaxFiles() + 10) {
                        Collections.sort(files, new Comparator() {
                            @Override
                            public int compare(Object o, Object o1) {
                                return compareByModified((File) o, (File) o1);
                            }

                            public int compareByModified(File lhs, File rhs) {
                                int result = 0;
                                if (lhs.lastModified() != rhs.lastModified()) {
                                    if (lhs.lastModified() < rhs.lastModified()) {
                                        result = -1;
                                    } else {
                                        result = 1;
                                    }
                                }

                                return result;
                            }
                        });

                        int delta = countOfFiles - getMaxFiles();
                        for (int index = 0; index < delta; index++) {
                            File file = files.get(index);
                            file.delete();
                        }

                        // Listed again so that the count and names reflect the deletions.
                        files = FileTools.listFiles(getLogDirectory(), nameFilter);
                        countOfFiles = files.size();
                    }

                    // Name order matches index order because of the four-digit zero padding, as
                    // long as indices stay below 10000.
                    Collections.sort(files);
                    // Example: the highest name "0007_x_case.txt" parses to 8, so the next
                    // createIndexedFile uses 0008.
                    int index = parseIndex(files.get(countOfFiles - 1).getName());
                    if (index > 0) {
                        currentIndex = index;
                    }
                } else {
                    // An empty directory starts numbering at 0000.
                    currentIndex = 0;
                }
            }
        } catch (Exception ignored) {
        }
    }

    protected FilenameFilter getFileFilter() {
        return new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return parseIndex(name) > -1;
            }
        };
    }

    protected int parseIndex(String fileName) {
        int result = -1;
        String[] split = fileName.split("_");
        // A name counts as indexed when the text before its first underscore is all digits.
        // "12.txt" fails because ".txt" stays in that part, while a bare "12" passes.
        if (split.length > 0 && split[0].matches("\\d+")) {
            // Returns the number plus one, so any match gives at least 1. The default passed for
            // an unparsable run of digits is 1, which yields 2.
            result = StringUtils.parseIntOrDefault(split[0], 1) + 1;
        }

        return result;
    }

    protected int getMaxFiles() {
        return 50;
    }

    @Override
    protected String getLogDirectory() {
        // Appends the monitor's own subfolder, so both the current log and the numbered files sit
        // in <base>/<name>/.
        return super.getLogDirectory() + getLogName() + File.separator;
    }
}
