package unnamed;

import com.quanorix.ems.R;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Enum representing individual options in GUI Rule time range definition menu,
 * including their header resource id.
 */
public enum WhenOption {
	/** No time range has been set */
	NOT_SELECTED(R.string.whenNotSelected),
	/** Always time range */
	ALWAYS(R.string.whenAlways),
	/** Custom time range */
	CUSTOM(R.string.whenCustom),
	;

	/**
	 * Saving treats only ALWAYS specially. NOT_SELECTED keeps the custom range just like CUSTOM.
	 */
	private int labelId;

	private WhenOption(int labelId) {
		this.labelId = labelId;
	}

	/**
	 * Get all possible values.
	 *
	 * @return All possible values.
	 */
	public static List<WhenOption> getAll() {
		// A new list is built on every call, in declaration order.
		List<WhenOption> items = new LinkedList<WhenOption>();
		Collections.addAll(items, WhenOption.values());
		return items;
	}

	@Override
	public String toString() {
		return ResourceText.getString(labelId);
	}
}
