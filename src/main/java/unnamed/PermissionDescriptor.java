/*
 * Describes one permission request for display and storage: a permission text id, a description
 * text id and the platform permission strings it needs. It is saved and restored through
 * BinarySerializable under fixed field tags. collectPermissions merges the strings of many
 * descriptors into one list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionDescriptor implements BinarySerializable {
    private int descriptionId;
    private int permissionId;
    private List<String> requiredPermissions;

    public PermissionDescriptor() {
    }

    /**
     * The permission text id comes first and the description id second, the reverse of the field
     * declaration order.
     */
    public PermissionDescriptor(int permissionTextId, int descriptionTextId, String ... androidPermissions) {
        descriptionId = descriptionTextId;
        permissionId = permissionTextId;
        requiredPermissions = new ArrayList<String>(Arrays.asList(androidPermissions));
    }

    /**
     * Uses a HashSet, so a permission required by several descriptors appears once and the result
     * order is undefined. An empty input gives an empty list.
     */
    public static List<String> collectPermissions(List<PermissionDescriptor> permissions) {
        Set<String> allPermissions = new HashSet<>();
        for (PermissionDescriptor permission : permissions) {
            allPermissions.addAll(permission.requiredPermissions);
        }
        return new ArrayList<>(allPermissions);
    }

    public int getDescriptionId() {
        return descriptionId;
    }

    public int getPermissionId() {
        return permissionId;
    }

    public List<String> getRequiredPermissions() {
        return requiredPermissions;
    }

    @Override
    public void readFrom(DataReader sfs) {
        // Tags 1, 2 and 3 must match those written by writeTo.
        permissionId = sfs.readInt(1);
        descriptionId = sfs.readInt(2);
        requiredPermissions = sfs.readObject(3, BinaryStringList.class);
    }

    @Override
    public void writeTo(DataWriter sfs) {
        sfs.write(1, permissionId);
        sfs.write(2, descriptionId);
        sfs.write(3, BinaryStringList.wrap(requiredPermissions));
    }

    @Override
    public int hashCode() {
        // Sums the parts, so the hash ignores list order even though equals does not, and equal
        // descriptors still hash alike. Needs requiredPermissions to be set, which the no-argument
        // constructor leaves unset until readFrom runs.
        int result = permissionId + descriptionId;
        for (String permission : requiredPermissions) {
            result += permission.hashCode();
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o instanceof PermissionDescriptor) {
            PermissionDescriptor other = (PermissionDescriptor) o;
            result = this == other
                    || (permissionId == other.permissionId &&
                    descriptionId == other.descriptionId &&
                    requiredPermissions.equals(other.requiredPermissions));
        }
        return result;
    }
}
