package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Compares phone numbers and reads the device contacts: contact groups, the numbers of each
 * contact, contact names and the owner's name. Readings that need the whole contact list throw
 * PermissionException while READ_CONTACTS is not granted; name lookups then answer null.
 */
public class NumberMatcher {

	/**
	 * Contact names already looked up, by number; reset clears it.
	 */
	private final Map<String, String> names = new HashMap<String, String>();

	/**
	 * True when both numbers are given and stand for the same phone number, whatever their
	 * formatting ("+421 900 123 456" and "0900123456" may match).
	 */
	public static boolean matches(String number, String otherNumber) {
		return !StringUtils.isBlank(number) && !StringUtils.isBlank(otherNumber)
				&& PhoneNumberUtils.compare(number, otherNumber);
	}

	/**
	 * True when one of the numbers matches the number.
	 */
	public static boolean matches(List<String> numbers, String number) {
		boolean result = false;
		if (numbers != null) {
			for (String listed : numbers) {
				if (matches(listed, number)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public static boolean contains(List<String> numbers, String number) {
		return matches(numbers, number);
	}

	public synchronized void reset() {
		names.clear();
	}

	/**
	 * @return the name of the contact with this number, or null when there is none.
	 */
	public String resolveName(String number) {
		String result = null;
		if (!StringUtils.isBlank(number) && hasPermission()) {
			synchronized (this) {
				if (names.containsKey(number)) {
					return names.get(number);
				}
			}
			Cursor cursor = null;
			try {
				cursor = getResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
						new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					result = cursor.getString(0);
				}
			} catch (Exception ex) {
				Logger.log(LogZones.FLAG_ERROR, NumberMatcher.class, new Object[]{ex});
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			synchronized (this) {
				names.put(number, result);
			}
		}
		return result;
	}

	public String findContactName(String number) {
		return resolveName(number);
	}

	/**
	 * @return the contact a contact picker returned (its URI as text) with its numbers, or null.
	 */
	public Contact findContact(String contactUri) {
		Contact result = null;
		if (hasPermission()) {
			Cursor cursor = null;
			try {
				cursor = getResolver().query(Uri.parse(contactUri), new String[]{ContactsContract.Contacts._ID,
						ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.LOOKUP_KEY}, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					result = new Contact();
					result.setName(cursor.getString(1));
					result.setLookupKey(cursor.getString(2));
					result.setNumbers(readPhoneNumbers(cursor.getLong(0)));
				}
			} catch (Exception ex) {
				Logger.log(LogZones.FLAG_ERROR, NumberMatcher.class, new Object[]{ex});
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	private LinkedList<PhoneNumber> readPhoneNumbers(long contactId) {
		LinkedList<PhoneNumber> result = new LinkedList<PhoneNumber>();
		Cursor cursor = getResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.NUMBER},
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{Long.toString(contactId)}, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					result.add(new PhoneNumber(cursor.getInt(0), cursor.getString(1)));
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * @return the name of the device owner from the owner's profile, or null.
	 */
	public String getOwnerName() {
		String result = null;
		Cursor cursor = null;
		try {
			cursor = getResolver().query(ContactsContract.Profile.CONTENT_URI,
					new String[]{ContactsContract.Profile.DISPLAY_NAME}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				result = cursor.getString(0);
			}
		} catch (Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, NumberMatcher.class, new Object[]{ex});
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * @return the contact groups of all accounts with their contact counts.
	 */
	public List<AccountGroup> getAccountGroups() throws PermissionException {
		checkPermission();
		List<AccountGroup> result = new ArrayList<AccountGroup>();
		Cursor cursor = getResolver().query(ContactsContract.Groups.CONTENT_SUMMARY_URI,
				new String[]{ContactsContract.Groups._ID, ContactsContract.Groups.ACCOUNT_NAME,
						ContactsContract.Groups.TITLE, ContactsContract.Groups.SUMMARY_COUNT},
				ContactsContract.Groups.DELETED + " = ?", new String[]{"0"}, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					AccountGroup group = new AccountGroup();
					group.setGroupId(cursor.getInt(0));
					group.setAccount(cursor.getString(1));
					group.setTitle(cursor.getString(2));
					group.setContactCount(cursor.getInt(3));
					result.add(group);
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * @return the phone numbers of each contact, by contact id.
	 */
	public Map<Integer, Set<String>> getAllNumbers() throws PermissionException {
		checkPermission();
		Map<Integer, Set<String>> result = new HashMap<Integer, Set<String>>();
		Cursor cursor = getResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER},
				null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					if (!StringUtils.isBlank(cursor.getString(1))) {
						getSet(result, cursor.getInt(0)).add(cursor.getString(1));
					}
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * @return the ids of the contacts in each group, by group id.
	 */
	public Map<Integer, Set<Integer>> getContactsInGroups() throws PermissionException {
		checkPermission();
		Map<Integer, Set<Integer>> result = new HashMap<Integer, Set<Integer>>();
		Cursor cursor = getResolver().query(ContactsContract.Data.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID, ContactsContract.Data.CONTACT_ID},
				ContactsContract.Data.MIMETYPE + " = ?",
				new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE}, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					getSet(result, cursor.getInt(0)).add(cursor.getInt(1));
				}
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	private static <T> Set<T> getSet(Map<Integer, Set<T>> map, int key) {
		Set<T> set = map.get(key);
		if (set == null) {
			set = new HashSet<T>();
			map.put(key, set);
		}
		return set;
	}

	private static boolean hasPermission() {
		return PermissionUtils.hasPermissions(Manifest.permission.READ_CONTACTS);
	}

	private static void checkPermission() throws PermissionException {
		if (!hasPermission()) {
			throw new PermissionException();
		}
	}

	private static ContentResolver getResolver() {
		return AppContext.getContext().getContentResolver();
	}
}
