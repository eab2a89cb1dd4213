/*
 * Holds an editable filtering rule while the GUI works on it: action, rule type, a bit mask of the
 * communication types it applies to, a contact group or a named contact with phone numbers, and an
 * optional schedule. Start and end times are kept in minutes, and hour accessors convert through
 * hoursToMinutes and minutesToHours. The constructor fills in defaults so that a new rule can be
 * shown before the user sets anything.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

import unnamed.BlockRule.Owner;

/**
 * Filtering rule as represented in the GUI.
 */
public class GuiRule {

	private RuleAction action = RuleAction.BLOCK;

	private RuleType type = RuleType.PERSON;

	/**
	 * Built from OR-ed bit values; addTypes and removeTypes change single bits, and setTypeMask
	 * replaces the whole mask.
	 */
	private int typeMask;

	private AccountGroup contactGroup;

	private String contactName;

	private List<String> phoneNumbers;

	private WhenOption when;

	private int fromMinutes;

	private int toMinutes;

	private int daysMask;

	private BlockRule.Owner owner;

	/**
	 * Constructor.
	 *
	 * @param ownerType Rule owner type.
	 */
	public GuiRule(Owner ownerType) {
		// The mask starts at 0, so after this call it is 7 (4|1|2).
		addTypes(4, 1, 2);

		when = WhenOption.ALWAYS;

		contactName = "";
		// The name and number list start out empty rather than null, so a new rule can be read at
		// once.
		phoneNumbers = new LinkedList<String>();

		// default time range is from 22:00 to 06:00
		fromMinutes = 22 * 60;
		toMinutes = 6 * 60;

		daysMask = 65;

		// remember the rule owner
		owner = ownerType;
	}

	public RuleAction getAction() {
		return action;
	}

	public void setAction(RuleAction action) {
		this.action = action;
	}

	public RuleType getType() {
		return type;
	}

	public void setType(RuleType type) {
		this.type = type;
	}

	public int getTypeMask() {
		return typeMask;
	}

	public void setTypeMask(int mask) {
		this.typeMask = mask;
	}

	/**
	 * Each value is OR-ed in, so adding a bit that is already set changes nothing; removeTypes
	 * clears each given bit with AND-NOT.
	 */
	public void addTypes(int... types) {
		for (int type : types) {
			typeMask |= type;
		}
	}

	public void removeTypes(int... types) {
		for (int type : types) {
			typeMask &= ~type;
		}
	}

	public AccountGroup getContactGroup() {
		return contactGroup;
	}

	public void setContactGroup(AccountGroup contactGroup) {
		this.contactGroup = contactGroup;
	}

	/**
	 * Returns -1 when no group is set; otherwise the group's own id.
	 */
	public int getContactGroupId() {
		int result = -1;
		if (contactGroup != null) {
			result = contactGroup.getGroupId();
		}
		return result;
	}

	public WhenOption getWhen() {
		return when;
	}

	public void setWhen(WhenOption ruleWhen) {
		this.when = ruleWhen;
	}

	public int getFromHour() {
		return minutesToHours(fromMinutes);
	}

	public void setFromHour(int fromHour) {
		this.fromMinutes = hoursToMinutes(fromHour);
	}

	public int getFromMinutes() {
		return fromMinutes;
	}

	public void setFromMinutes(int fromMinutes) {
		this.fromMinutes = fromMinutes;
	}

	public int getToHour() {
		return minutesToHours(toMinutes);
	}

	public void setToHour(int toHour) {
		this.toMinutes = hoursToMinutes(toHour);
	}

	public int getToMinutes() {
		return toMinutes;
	}

	public void setToMinutes(int toMinutes) {
		this.toMinutes = toMinutes;
	}

	/**
	 * Hour 24 is stored as 1439, the last minute of the day, instead of 1440, so an end time stays
	 * within one day; for example, 6 becomes 360.
	 */
	private int hoursToMinutes(int hours) {
		final int minutes;
		if (hours == 24) {
			minutes = (24 * 60) - 1;
		} else {
			minutes = hours * 60;
		}
		return minutes;
	}

	/**
	 * This reverses hoursToMinutes: 1439 maps back to 24, and any other value is truncated, so 90
	 * minutes reads as hour 1.
	 */
	private int minutesToHours(int minutes) {
		final int hours;
		if (minutes == (24 * 60) - 1) {
			hours = 24;
		} else {
			hours = minutes / 60;
		}
		return hours;
	}

	public int getDaysMask() {
		return daysMask;
	}

	public void setDaysMask(int daysMask) {
		this.daysMask = daysMask;
	}

	public Owner getOwner() {
		return owner;
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public List<String> getPhoneNumbers() {
		return phoneNumbers;
	}

	public void setPhoneNumbers(List<String> contactPhoneNumbers) {
		this.phoneNumbers = contactPhoneNumbers;
	}

	/**
	 * Replaces the list with a new one that holds only this number; it does not append to the
	 * previous numbers.
	 */
	public void setPhoneNumber(String contactPhoneNumber) {
		LinkedList<String> phoneNumbers = new LinkedList<String>();
		phoneNumbers.add(contactPhoneNumber);
		this.phoneNumbers = phoneNumbers;
	}
}
