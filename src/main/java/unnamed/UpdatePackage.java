/*
 * Describes an update package by version, download link, size and an optional downloaded file.
 */
package unnamed;

import java.io.File;

/**
 * not thread safe.
 */
public class UpdatePackage implements Cloneable {
    private File file;
    private String version;
    private String downloadLink;
    private long size;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so the clone shares the same File reference.
        return copy();
    }

    public UpdatePackage(String version) {
        // No link or size yet: the link is empty and the size is 0.
        this(version, "", 0);
    }

    public UpdatePackage(String version, String downloadLink, long size) {
        this.version = version;
        this.downloadLink = downloadLink;
        this.size = size;
    }

    public String getVersion() {
        return version;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File downloadFile) {
        this.file = downloadFile;
    }

    public UpdatePackage copy() {
        // The copy shares the same File reference; the other fields are strings and a long.
        UpdatePackage cloned = new UpdatePackage(version, downloadLink, size);
        cloned.file = this.file;
        return cloned;
    }
}
