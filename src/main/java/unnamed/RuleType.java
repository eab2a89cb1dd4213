package unnamed;

import com.quanorix.ems.R;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Enum of all possible values of the Rule type menu in presentation layer.
 */
public enum RuleType {
	/** Not selected */
	NOT_SELECTED(R.string.ruleTypeNotSelected, -1),
	/** From a number */
	PERSON(R.string.ruleTypePerson, 3),
	/** From a group */
	GROUP(R.string.ruleTypeGroup, 5),
	/** From all unknown contacts */
	ALL_UNKNOWN(R.string.ruleTypeAllUnknown, 0),
	/** From all stored contacts */
	ALL_KNOWN(R.string.ruleTypeAllKnown, 1),
	/** From all phone numbers */
	TYPE_ALL(R.string.ruleTypeAll, 4),
	/** From anonymous numbers */
	TYPE_ANONYMOUS(R.string.ruleTypeAnonymous, 2),
	;

	private int labelId;

	/**
	 * value is the stored rule type number. trackAddRule uses the same numbers.
	 */
	private int value;

	private RuleType(int labelId, int value) {
		this.labelId = labelId;
		this.value = value;
	}

	/**
	 * Get all possible values.
	 *
	 * @return All possible values.
	 */
	public static List<RuleType> getAll() {
		// A new list is built on every call, in declaration order.
		List<RuleType> items = new LinkedList<RuleType>();
		Collections.addAll(items, RuleType.values());
		return items;
	}

	/**
	 * Get value that is used for definition of the rule type.
	 *
	 * @return Value that is used for definition of the rule type.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * Convert the specified data value to enum {@link RuleType} instance.
	 *
	 * @param value Rule type data value.
	 *
	 * @return {@link RuleType} instance matching the specified data value.
	 */
	public static RuleType fromValue(int value) {
		// Returns null when no type matches. -1 returns NOT_SELECTED.
		RuleType result = null;
		for (RuleType ruleType : RuleType.values()) {
			if (ruleType.getValue() == value) {
				result = ruleType;
				break;
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return ResourceText.getString(labelId);
	}
}
