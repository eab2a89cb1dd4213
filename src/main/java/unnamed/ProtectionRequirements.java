/*
 * Constants that pair the antivirus feature and storage permissions with their title and
 * description string resources.
 */
package unnamed;

import com.quanorix.ems.R;

public class ProtectionRequirements {
    public static final PermissionFeature ANTIVIRUS =
            new PermissionFeature("antivirus", R.string.antivirus_feature_name, R.string.antivirus_feature_description);

    /**
     * The status controller uses this to decide whether missing read access forces a security
     * risk, and the antivirus permission request is built from it.
     */
    public static final PermissionDescriptor READ_STORAGE_PERMISSION =
            new PermissionDescriptor(R.string.storage_read_permission_title, R.string.storage_read_permission_description, android.Manifest.permission.READ_EXTERNAL_STORAGE);

    public static final PermissionDescriptor WRITE_STORAGE_PERMISSION =
            new PermissionDescriptor(R.string.storage_write_permission_title, R.string.storage_write_permission_description, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

    /**
     * Uses the same Android permission and title as WRITE_STORAGE_PERMISSION; only the description
     * resource differs, using the alternative text.
     */
    public static final PermissionDescriptor WRITE_STORAGE_FALLBACK_PERMISSION =
            new PermissionDescriptor(R.string.storage_write_permission_title, R.string.storage_write_permission_alternative_description, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
}
