/*
 * Ties a feature to the permission descriptor it depends on and records whether the permission is
 * required. All three values are fixed at construction.
 */
package unnamed;

public class PermissionRequirement {
    private PermissionDescriptor descriptor;
    private PermissionFeature feature;
    private boolean required;

    public PermissionRequirement(PermissionFeature feature, PermissionDescriptor descriptor, boolean required) {
        this.descriptor = descriptor;
        this.feature = feature;
        this.required = required;
    }

    public PermissionDescriptor getDescriptor() {
        return descriptor;
    }

    public PermissionFeature getFeature() {
        return feature;
    }

    public boolean isRequired() {
        return required;
    }
}
