/*
 * Enumerates permission categories. Each carries a numeric category id plus string and drawable
 * resource ids for its name, description and icon. A static SparseArray maps each id to its
 * constant, so findByCategory turns an id back into a category.
 */
package unnamed;

import com.quanorix.ems.R;
import android.util.SparseArray;

/**
 * Permission category
 */
public enum PermissionCategory {
	/**
	 * The ids are distinct powers of two, one bit each. A combined value such as 3 is not a key,
	 * and findByCategory returns null for it.
	 */
	PAID_SERVICES(
		1,
		R.string.permission_paid_services_name,
		R.string.permission_paid_services_info,
		R.drawable.permission_paid_services),
	TRACK_LOCATION(
		2,
		R.string.permission_track_location_name,
		R.string.permission_track_location_info,
		R.drawable.permission_track_location),
	READ_IDENTITY(
		4,
		R.string.permission_read_identity_name,
		R.string.permission_read_identity_info,
		R.drawable.permission_read_identity),
	ACCESS_MESSAGES(
		8,
		R.string.permission_access_messages_name,
		R.string.permission_access_messages_info,
		R.drawable.permission_access_messages),
	ACCESS_CONTACTS(
		16,
		R.string.permission_access_contacts_name,
		R.string.permission_access_contacts_info,
		R.drawable.permission_access_contacts),
	READ_PERSONAL_DATA(
		32,
		R.string.permission_read_personal_data_name,
		R.string.permission_read_personal_data_info,
		R.drawable.permission_read_personal_data),
	RECORD_AUDIO_VIDEO(
		512,
		R.string.permission_record_audio_video_name,
		R.string.permission_record_audio_video_info,
		R.drawable.permission_record_audio_video),
	DEVICE_ADMIN(
		256,
		R.string.permission_device_admin_name,
		R.string.permission_device_admin_info,
		R.drawable.permission_device_admin),;
	/**
	 * Filled in the static block after every constant exists. The ids there repeat the constructor
	 * arguments, so adding or changing a constant means updating both places.
	 */
	private static final SparseArray<PermissionCategory> categoriesById =
		new SparseArray();

	static {
		categoriesById.put(1, PAID_SERVICES);
		categoriesById.put(2, TRACK_LOCATION);
		categoriesById.put(4, READ_IDENTITY);
		categoriesById.put(8, ACCESS_MESSAGES);
		categoriesById.put(16, ACCESS_CONTACTS);
		categoriesById.put(32, READ_PERSONAL_DATA);
		categoriesById.put(512, RECORD_AUDIO_VIDEO);
		categoriesById.put(256, DEVICE_ADMIN);
	}

	private int category;
	private int categoryNameResId;
	private int categoryInfoResId;
	private int categoryIconResId;

	PermissionCategory(int category, int categoryNameStringId, int categoryInfoStringId, int categoryIconId) {
		this.category = category;
		categoryNameResId = categoryNameStringId;
		categoryInfoResId = categoryInfoStringId;
		categoryIconResId = categoryIconId;
	}

	public int getCategoryInfoResId() {
		return categoryInfoResId;
	}

	public int getCategoryNameResId() {
		return categoryNameResId;
	}

	public int getCategoryIconResId() {
		return categoryIconResId;
	}

	public static PermissionCategory findByCategory(int permCategory) {
		// SparseArray.get returns null for an id that has no entry.
		return categoriesById.get(permCategory);
	}
}
