package unnamed;

import com.quanorix.ems.R;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Enum representing individual options in GUI Rule action menu, including their header
 * resource id.
 */
public enum RuleAction {
	/** No value has been set */
	NO_ACTION(R.string.actionNoAction),
	/** Block calls and SMS */
	BLOCK(R.string.actionBlock),
	/** Allow calls and SMS */
	ALLOW(R.string.actionAllow),
	;

	private int labelId;

	private RuleAction(int labelId) {
		this.labelId = labelId;
	}

	/**
	 * Get all possible values.
	 *
	 * @return All possible values.
	 */
	public static List<RuleAction> getAll() {
		// A new list is built on every call, in declaration order, so callers may change it
		// freely.
		List<RuleAction> items = new LinkedList<RuleAction>();
		Collections.addAll(items, RuleAction.values());
		return items;
	}

	@Override
	public String toString() {
		// The label resource is resolved each time, so the text follows the current language.
		return ResourceText.getString(labelId);
	}
}
