/*
 * Turns permission needs into requestPermission commands on the command bus, one
 * PermissionRequirement per descriptor, each carrying the feature and the required flag.
 */
package unnamed;

import java.util.List;

public class PermissionRequests {
    /*
        Use this command to request permissions.
    */
    public static void requestPermission(PermissionFeature feature, PermissionDescriptor permissionDescriptor, boolean isRequired) {
        CommandBus.dispatch(EventTypes.requestPermission, new PermissionRequirement(feature, permissionDescriptor, isRequired));
    }

    /**
     * Dispatches one command per descriptor in list order, all with the same feature and flag. An
     * empty list dispatches nothing.
     */
    public static void requestPermissions(PermissionFeature feature, List<PermissionDescriptor> permissionDescriptors, boolean isRequired) {
        for (PermissionDescriptor permissionDescriptor : permissionDescriptors) {
            requestPermission(feature, permissionDescriptor, isRequired);
        }
    }
}
