/*
 * Holds version details for display: a version string, a full version name, an age value and
 * whether an update is in progress, all fixed when the object is constructed. Only getters are
 * exposed, and there are no setters for any field.
 */
package unnamed;

public class VersionInfo {
    private String displayName;
    private String version;
    private String fullVersionName;
    private int age;
    private boolean updateInProgress;
    
    public VersionInfo(String version, String fullVersionName, int age, boolean updateInProgress) {
        this.version = version;
        this.fullVersionName = fullVersionName;
        this.age = age;
        this.updateInProgress = updateInProgress;
    }
    public String getVersion() {
        return version;
    }
    public int getAge() {
        return age;
    }
    public boolean isUpdateInProgress() {
        return updateInProgress;
    }
    public String getDisplayName() {
        return displayName;
    }
}
