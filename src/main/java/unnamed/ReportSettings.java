/*
 * Mutable settings for reports: id, timestamp, enabled flag, maximum age and a map of ReportFile
 * by name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ReportSettings {
    private boolean enabled;
    private Map<String, ReportFile> files;
    private int id;
    private long maxAge;
    private long timestamp;

    /**
     * Defaults are id 0, timestamp -1, an empty map, disabled and maxAge -1.
     */
    public ReportSettings() {
        this(-1L);
    }

    public ReportSettings(long timestamp) {
        this(0, timestamp, null, false);
    }

    public ReportSettings(int id, long timestamp, Map<String, ReportFile> map, boolean enabled) {
        this(id, timestamp, map, enabled, -1L);
    }

    public ReportSettings(int id, long timestamp, Map<String, ReportFile> map, boolean enabled, long maxAge) {
        this.id = id;
        this.timestamp = timestamp;
        // A null map is replaced with an empty HashMap, here and in setFiles, so getFiles never
        // returns null.
        if (map == null) {
            map = new HashMap<>();
        }
        this.files = map;
        this.enabled = enabled;
        this.maxAge = maxAge;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFiles(Map<String, ReportFile> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        this.files = map;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Map<String, ReportFile> getFiles() {
        return this.files;
    }

    public long getMaxAge() {
        return this.maxAge;
    }
}
