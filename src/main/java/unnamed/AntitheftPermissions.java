/*
 * Static catalog of Anti-theft permission data. It holds three feature requests, each with a key
 * plus request and notification string ids, and descriptors that tie a title and description
 * string to one or more Android permission names. The list methods group the descriptors per
 * feature. One descriptor object can sit in several lists; findLocationPermission, for example, is
 * in both the full and the remote lock lists.
 */
package unnamed;

import com.quanorix.ems.R;

import java.util.Arrays;
import java.util.List;

public class AntitheftPermissions {
    public static final PermissionFeature simGuardRequest = new PermissionFeature("antitheft_sms", R.string.antitheft_sms_permission_request, R.string.antitheft_sms_permission_notification);
    public static final PermissionFeature portalRequest = new PermissionFeature("antitheft_portal", R.string.antitheft_permission_portal_request, R.string.antitheft_permission_portal_notification);
    public static final PermissionFeature simGuardFeatureRequest = new PermissionFeature("antitheft_sim_guard", R.string.antitheft_simguard_permission_request, R.string.antitheft_simguard_permission_notification);

    /**
     * A single descriptor may cover several Android permissions; this one stands for both reading
     * and receiving SMS.
     */
    public static final PermissionDescriptor readMessagesPermission = new PermissionDescriptor(R.string.permission_read_messages,
            R.string.antitheft_sms_permission_desc_read_messages, "android.permission.READ_SMS", "android.permission.RECEIVE_SMS");

    public static final PermissionDescriptor sendMessagesPermission = new PermissionDescriptor(R.string.permission_send_messages,
            R.string.antitheft_sms_permission_desc_send_messages, "android.permission.SEND_SMS");

    public static final PermissionDescriptor findLocationPermission = new PermissionDescriptor(R.string.permission_find_location,
            R.string.antitheft_permission_desc_find_device_location, "android.permission.ACCESS_FINE_LOCATION");

    public static final PermissionDescriptor accessCameraPermission = new PermissionDescriptor(R.string.permission_access_camera,
            R.string.antitheft_permission_desc_access_camera, "android.permission.CAMERA");

    public static final PermissionDescriptor editFilesPermission = new PermissionDescriptor(R.string.permission_edit_files,
            R.string.antitheft_permission_desc_edit_files_wipe, "android.permission.WRITE_EXTERNAL_STORAGE");

    // SIM Guard
    public static final PermissionDescriptor readPhoneStatePermission = new PermissionDescriptor(R.string.permission_read_phone_info,
            R.string.antitheft_simguard_permission_desc_read_phone_state, "android.permission.READ_PHONE_STATE");

    /**
     * Asks for the same SEND_SMS permission as sendMessagesPermission but carries the SIM Guard
     * description text.
     */
    public static final PermissionDescriptor simSendMessagesPermission = new PermissionDescriptor(R.string.permission_send_messages,
            R.string.antitheft_simguard_permission_desc_send_messages, "android.permission.SEND_SMS");

    public static final PermissionDescriptor readContactsPermission = new PermissionDescriptor(R.string.permission_read_contacts,
            R.string.antitheft_simguard_permission_read_contacts, android.Manifest.permission.READ_CONTACTS);

    /**
     * Each call builds a new fixed-size list through Arrays.asList, so callers can replace
     * elements but cannot add or remove them.
     */
    public static List<PermissionDescriptor> simGuardPermissions() {
        return Arrays.asList(readPhoneStatePermission, simSendMessagesPermission);
    }

    public static List<PermissionDescriptor> fullPermissions() {
        // Unlike remoteLockPermissions, this list has no camera descriptor but does have both SMS
        // descriptors. The two lists share location and file editing.
        return Arrays.asList(readMessagesPermission, sendMessagesPermission, findLocationPermission, editFilesPermission);
    }

    public static List<PermissionDescriptor> remoteLockPermissions() {
        return Arrays.asList(findLocationPermission, accessCameraPermission, editFilesPermission);
    }

    public static List<PermissionDescriptor> contactPermissions() {
        // The read contacts descriptor appears only in this list.
        return Arrays.asList(readContactsPermission);
    }

    public static List<PermissionDescriptor> smsPermissions() {
        return Arrays.asList(readMessagesPermission, sendMessagesPermission);
    }
}
