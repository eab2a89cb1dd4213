/*
 * Identifies a feature that needs permissions, with label ids for the permission request and for a
 * notification, and serializes them under fixed tags.
 */
package unnamed;

import java.util.Objects;

public class PermissionFeature implements BinarySerializable {
    private int requestLabelId;
    private String featureId;
    private int notificationLabelId;

    public PermissionFeature() {
    }

    public PermissionFeature(String featureId, int permissionRequestLabelId, int notificationLabelId) {
        this.featureId = featureId;
        this.notificationLabelId = notificationLabelId;
        this.requestLabelId = permissionRequestLabelId;
    }

    /**
     * Leaves featureId null and notificationLabelId zero, so any two such features are equal
     * whatever their request label.
     */
    public PermissionFeature(int permissionRequestLabelId) {
        this.requestLabelId = permissionRequestLabelId;
    }

    public String getFeatureId() {
        return featureId;
    }

    public int getNotificationLabelId() {
        return notificationLabelId;
    }

    public int getRequestLabelId() {
        return requestLabelId;
    }

    @Override
    public int hashCode() {
        // Hashes featureId alone, which equals also compares, so equal features share a hash.
        // requestLabelId takes part in neither hashing nor equality.
        return Objects.hashCode(featureId);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof PermissionFeature) {
            PermissionFeature other = (PermissionFeature) o;
            result = (this == other) || (Objects.equals(featureId, other.featureId) && notificationLabelId == other.notificationLabelId);
        }
        return result;
    }

    @Override
    public void readFrom(DataReader sfs) {
        // Tags must match writeTo: featureId is 1, notificationLabelId 2 and requestLabelId 3.
        featureId = sfs.readString(1);
        requestLabelId = sfs.readInt(3);
        notificationLabelId = sfs.readInt(2);
    }

    @Override
    public void writeTo(DataWriter sfs) {
        sfs.write(1, featureId);
        sfs.write(3, requestLabelId);
        sfs.write(2, notificationLabelId);
    }
}
