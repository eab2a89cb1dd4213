package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Android permissions grouped by purpose. Each descriptor holds a title, a description and one or
 * more permission names.
 */
public class AntispamPermissions {

	public static final PermissionFeature antispamGroup = new PermissionFeature("antispam",
			AppIds.StringIds.antispamPermissionTitle, AppIds.StringIds.antispamPermissionDescription);

	public static final PermissionDescriptor callPermissions = new PermissionDescriptor(
			AppIds.StringIds.callPermissionTitle,
			AppIds.StringIds.callPermissionDescription,
			"android.permission.CALL_PHONE",
			"android.permission.READ_PHONE_STATE"
	);

	public static final PermissionDescriptor contactsPermissions = new PermissionDescriptor(
			AppIds.StringIds.contactsPermissionTitle,
			AppIds.StringIds.contactsPermissionDescription,
			"android.permission.READ_CONTACTS"
	);

	public static final PermissionDescriptor smsPermissions = new PermissionDescriptor(
			AppIds.StringIds.smsPermissionTitle,
			AppIds.StringIds.smsPermissionDescription,
			"android.permission.READ_SMS"
	);

	/**
	 * Arrays.asList gives fixed-size lists, so adding or removing elements throws
	 * UnsupportedOperationException.
	 */
	public static List<PermissionDescriptor> getContactsAndSmsPermissions() {
		return Arrays.asList(new PermissionDescriptor[] {contactsPermissions, smsPermissions});
	}

	public static List<PermissionDescriptor> getCallAndSmsPermissions() {
		return Arrays.asList(new PermissionDescriptor[] {callPermissions, smsPermissions});
	}

	public static List<PermissionDescriptor> getContactsPermissions() {
		return Arrays.asList(new PermissionDescriptor[] {contactsPermissions});
	}
}
