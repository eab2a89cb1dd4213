/*
 * Holds one selected file name plus an arbitrary data object.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public class FileSelection {
    private List<String> fileNames;
    private Object data;

    /**
     * Each call replaces the whole list, so only the latest name survives.
     */
    public void setFileName(String fileName) {
        fileNames = new LinkedList<String>();
        fileNames.add(fileName);
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Null until setFileName has been called.
     */
    public String getFileName() {
        String file = null;
        if (fileNames != null && fileNames.size() > 0) {
            file = fileNames.get(0);
        }

        return file;
    }

    public Object getData() {
        return data;
    }
}
