/*
 * Pairs a file name with the FileActionError reported for it; the name is fixed, while setType can
 * replace the error type.
 */
package unnamed;

/**
 * Helper class to store report info about file operations
 */
public class FileEntry {
    private FileActionError type;
    private String fileName;

    public FileEntry(FileActionError type, String fileName) {
        this.type = type;
        this.fileName = fileName;
    }

    public FileActionError getType() {
        return type;
    }

    public void setType(FileActionError type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }
}
