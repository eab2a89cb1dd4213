/*
 * Identifies a threat by path, threat name, app name and package name, and serializes those fields
 * under the numbered slots 0 to 3. Equality compares all four fields. The hash uses only the path
 * and the threat name, which stays consistent with equals because equal references share both.
 * ThreatItem uses this class for its data, and the map helpers look items up by reference.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThreatReference implements BinarySerializable {
    private String path;
    private String packageName;
    private String threatName;
    private String appName;


    public ThreatReference() {

    }

    public ThreatReference(String path) {
        this.path = path;
    }

    public ThreatReference(String path, String threatName, String appName, String packageName) {
        this.path = path;
        this.appName = appName;
        this.threatName = threatName;
        this.packageName = packageName;
    }

    public ThreatReference(String path, String threatName, String appName, String packageName, int catchType) {
        this.path = path;
        this.appName = appName;
        // With a catch type other than CODE_UNSET the stored name becomes, for example, "1#Name",
        // which ThreatName later reads back as numeric prefix 1.
        setThreatName(threatName, catchType);
        this.packageName = packageName;
    }

    public ThreatReference(ThreatReference reference) {
        this.path = reference.path;
        this.packageName = reference.packageName;
        this.threatName = reference.threatName;
        this.appName = reference.appName;
        this.packageName = reference.packageName;

    }

    protected void setThreatName(String name, int catchType) {
        if (catchType != ActionCodes.CODE_UNSET) {
            threatName = catchType + "#" + name;
        } else {
            threatName = name;
        }
    }

    @Override
    public String toString() {
        // A null package name prints as nothing, while a null app name prints as "null".
        return " '" + path + "' " + threatName + "  " + (packageName != null ? packageName : "") + appName;
    }

    public String getPath() {
        return path;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getThreatName() {
        return threatName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean hasThreatName() {
        return !StringUtils.isBlank(threatName);
    }

    public boolean hasPackageName() {
        // Uses isBlank, so an empty or whitespace-only package name means the threat is not an
        // application.
        return !StringUtils.isBlank(packageName);
    }

    @Override
    public void readFrom(DataReader reader) {
        // Slot 0 is always read. The other slots are read only when present, so missing ones keep
        // their current values, which are null on a fresh object.
        path = reader.readString(0);
        if (reader.contains(1)) {
            appName = reader.readString(1);
        }
        if (reader.contains(2)) {
            threatName = reader.readString(2);
        }
        if (reader.contains(3)) {
            packageName = reader.readString(3);
        }
    }

    @Override
    public void writeTo(DataWriter writer) {
        // Null optional fields are left out. This matches readFrom, which reads slots 1 to 3 only
        // when they are present.
        writer.write(0, path);
        if (appName != null) {
            writer.write(1, appName);
        }
        if (threatName != null) {
            writer.write(2, threatName);
        }
        if (packageName != null) {
            writer.write(3, packageName);
        }
    }

    @Override
    public int hashCode() {
        // Leaving the app name and package name out still keeps equal objects hashing equally,
        // because equals requires every field to match.
        int result = path.hashCode();
        if (threatName != null) {
            result += threatName.hashCode();
        }
        return result;


    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (this == other) {
            result = true;
        } else if (other instanceof ThreatReference) {
            ThreatReference otherReference = (ThreatReference) other;
            if (StringUtils.equalsNullSafe(path, otherReference.path) && StringUtils.equalsNullSafe(appName, otherReference.appName) && StringUtils.equalsNullSafe(packageName, otherReference.packageName) && StringUtils.equalsNullSafe(threatName, otherReference.threatName)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    public static <T>  List<T> filterByReferences(Map<ThreatReference,T> allItems, List<ThreatReference> filterBy){
        // The result follows the order of filterBy. References with no entry are skipped, and a
        // reference listed twice yields its item twice.
        List<T> result = new ArrayList<T>(filterBy.size());
        for (ThreatReference reference:filterBy){
            T item = allItems.get(reference);
            if (item != null){
                result.add(item);
            }
        }
        return result;

    }


}
