/*
 * Declares the antispam permission group and three permission descriptors, for placing calls and
 * reading phone state, for reading contacts and for reading SMS. The static helpers bundle these
 * descriptors into the fixed lists that are passed with a permission request.
 */
package unnamed;

import com.quanorix.ems.R;
import java.util.Arrays;
import java.util.List;

public class AntispamPermissions {

	public static final PermissionFeature antispamGroup = new PermissionFeature("antispam",
			R.string.antispamPermissionTitle, R.string.antispamPermissionDescription);

	public static final PermissionDescriptor callPermissions = new PermissionDescriptor(
			R.string.callPermissionTitle,
			R.string.callPermissionDescription,
			"android.permission.CALL_PHONE",
			"android.permission.READ_PHONE_STATE"
	);

	public static final PermissionDescriptor contactsPermissions = new PermissionDescriptor(
			R.string.contactsPermissionTitle,
			R.string.contactsPermissionDescription,
			"android.permission.READ_CONTACTS"
	);

	public static final PermissionDescriptor smsPermissions = new PermissionDescriptor(
			R.string.smsPermissionTitle,
			R.string.smsPermissionDescription,
			"android.permission.READ_SMS"
	);

	/**
	 * Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or remove
	 * entries; attempting to throws UnsupportedOperationException.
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
