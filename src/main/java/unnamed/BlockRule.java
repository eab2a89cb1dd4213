/*
 * Holds one rule's settings and moves them to and from a PropertyHolder under fixed keys.
 * bindSource fills the fields from a ConfigSource, and bindUpdatableSource builds a fresh holder
 * from them and hands it to the target with setConfig. For CONFIG_ENGINE targets the two time
 * fields are converted between offset seconds of the day and minutes of the day, and the UUID is
 * written only for other targets. copy, which clone also uses, duplicates every field with its own
 * numbers list, and the list position lives in listIndex through getCount and setCount.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BlockRule implements SettingsListItem {
	public enum Owner {
		USER,
		ADMIN
	}

	/**
	 * Position used by getCount and setCount; copy keeps it, but neither bind method reads or
	 * writes it, and the same holds for owner.
	 */
	private int listIndex;
	/**
	 * Read by bindSource and replaced there with a random UUID when blank.
	 */
	private String uuid;
	private Owner owner;
	private boolean blocking;
	/**
	 * isBlockType counts the values 0, 1 and 5 as block types.
	 */
	private int ruleType;
	private String name;
	private int applyToMask;
	private boolean ignoreDateAndTime;
	/**
	 * Minutes of the day in memory; CONFIG_ENGINE targets hold the times as seconds, converted in
	 * the bind methods.
	 */
	private int startMinute;
	private int endMinute;
	private int days;

	/**
	 * The constructor sets an empty list. The getter and setter copy the list, while bindSource
	 * keeps the list that getList returns.
	 */
	private List<String> phoneNumbers;
	/**
	 * Starts at -1 and is persisted under groupIdKey.
	 */
	private int groupId;

	/**
	 * Both bind methods use these same keys, so renaming one leaves values stored under the old
	 * key unread.
	 */
	private final String blockRuleKey = "blockRule";
	private final String typeRuleKey = "typeRule";

	private final String nameKey = "name";
	private final String numbersKey = "numbers";
	private final String groupIdKey = "groupId";

	private final String ruleUuidKey = "ruleUUID";
	private final String applyToKey = "applyTo";
	private final String daysKey = "days";
	private final String fromTimeKey = "fromTime";
	private final String toTimeKey = "toTime";
	private final String ignoreTimeKey = "ignoreTime";

	public BlockRule() {
		phoneNumbers = Collections.emptyList();
		groupId = -1;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getPhoneNumbers() {
		// A new list on each call, so callers cannot change the rule's numbers through it.
		return new ArrayList<String> (phoneNumbers);
	}

	public void setPhoneNumbers(List<String> phoneNumbers) {
		// Stores a copy, so later changes to the caller's list do not reach the rule; a null list
		// throws NullPointerException from the ArrayList constructor.
		this.phoneNumbers = new ArrayList<String> (phoneNumbers);
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void generateUuid() {
		// Replaces any existing id with a new random one.
		uuid = UUID.randomUUID().toString();
	}

	public String getUuid() {
		return uuid;
	}

	public int getApplyToMask() {
		return applyToMask;
	}

	public void setApplyToMask(int applyToMask) {
		this.applyToMask = applyToMask;
	}

	public int getRuleType() {
		return ruleType;
	}

	public void setRuleType(int ruleType) {
		this.ruleType = ruleType;
	}

	public void setIgnoreDateAndTime(boolean ignore) {
		ignoreDateAndTime = ignore;
	}

	public boolean isIgnoreDateAndTime() {
		return ignoreDateAndTime;
	}

	public boolean isBlockingRule() {
		return blocking;
	}

	public void setBlockingRule(boolean isBlockingRule) {
		this.blocking = isBlockingRule;
	}

	public void setDays(int dayMask) {
		this.days = dayMask;
	}

	public int getDays() {
		return this.days;
	}

	public void setStartMinute(int startMinuteOfDay) {
		this.startMinute = startMinuteOfDay;
	}

	public int getStartMinute() {
		return this.startMinute;
	}

	public void setEndMinute(int endMinuteOfDay) {
		this.endMinute = endMinuteOfDay;
	}

	public void setOwnerType(Owner ownerType) {
		this.owner = ownerType;
	}

	public Owner getOwnerType() {
		return owner;
	}

	public boolean isBlockType() {
		// True only for rule types 0, 1 and 5; for example, 2 gives false.
		return (this.ruleType == 1 || this.ruleType == 0 
				|| this.ruleType == 5);
	}

	public int getEndMinute() {
		return this.endMinute;
	}

	@Override
	public void bindSource(ConfigSource configSource) {
		PropertyHolder ruleConfig = configSource.getConfig();

		uuid = ruleConfig.getString(ruleUuidKey);
		blocking = ruleConfig.getBoolean(blockRuleKey);
		ruleType = ruleConfig.getInt(typeRuleKey);
		name = ruleConfig.getString(nameKey);
		phoneNumbers = ruleConfig.getList(numbersKey);
		groupId = ruleConfig.getInt(groupIdKey);
		applyToMask = ruleConfig.getInt(applyToKey);
		ignoreDateAndTime = ruleConfig.getBoolean(ignoreTimeKey);
		days = ruleConfig.getInt(daysKey);
		endMinute = ruleConfig.getInt(toTimeKey);
		startMinute = ruleConfig.getInt(fromTimeKey);

		// config engine keeps the times in seconds of the day; convert them to minutes
		if (configSource.getType() == TargetType.CONFIG_ENGINE) {
			// Adds the default offset, wraps into one day with % 86400 and drops the leftover
			// seconds with / 60. For example, 3600 stored with an offset of 7200 gives (10800 %
			// 86400) / 60 = 180. Java's % keeps the sign, so the result lies in 0..1439 only when
			// the sum is not negative.
			endMinute = ((endMinute + DateUtils2.getDefaultOffsetSeconds()) % 86400) / 60;
			startMinute = ((startMinute + DateUtils2.getDefaultOffsetSeconds()) % 86400) / 60;
		}

		// Gives a loaded rule an id even when the source holds none.
		if (StringUtils.isBlank(uuid)) {
			generateUuid();
		}
	}

	@Override
	public void bindUpdatableSource(UpdatableConfigSource configSource) {
		// A new holder on each call, so setConfig replaces whatever the target held; owner and
		// listIndex are not written.
		PropertyHolder ruleConfig = new PropertyHolder();

		ruleConfig.setBoolean(blockRuleKey, blocking);
		ruleConfig.setInt(typeRuleKey, ruleType);
		ruleConfig.setString(nameKey, name);
		ruleConfig.setList(numbersKey, phoneNumbers);
		ruleConfig.setInt(groupIdKey, groupId);
		ruleConfig.setInt(applyToKey, applyToMask);
		ruleConfig.setBoolean(ignoreTimeKey, ignoreDateAndTime);
		ruleConfig.setInt(daysKey, days);

		int toTime = endMinute;
		int fromTime = startMinute;

		if (configSource.getType() == TargetType.CONFIG_ENGINE) {
			// Reverse of bindSource, without wrapping: 180 minutes with an offset of 7200 gives
			// 10800 - 7200 = 3600. 0 minutes gives -7200, which bindSource reads back as ((-7200 +
			// 7200) % 86400) / 60 = 0.
			toTime = (toTime * 60) - DateUtils2.getDefaultOffsetSeconds();
			fromTime = (fromTime * 60) - DateUtils2.getDefaultOffsetSeconds();
		} else {
			// Only targets other than CONFIG_ENGINE receive the UUID.
			ruleConfig.setString(ruleUuidKey, uuid);
		}

		ruleConfig.setInt(toTimeKey, toTime);
		ruleConfig.setInt(fromTimeKey, fromTime);

		configSource.setConfig(ruleConfig);
	}

	@Override
	public int getCount() {
		return listIndex;
	}

	@Override
	public void setCount(int index) {
		this.listIndex = index;
	}

	public BlockRule copy() {
		// Copies every field, including listIndex and owner. The numbers list is new, so edits to
		// either rule's list stay separate; strings are shared because they are immutable.
		BlockRule result = new BlockRule();
		result.listIndex = this.listIndex;
		result.uuid = this.uuid;
		result.owner = this.owner;
		result.blocking = this.blocking;
		result.ruleType = this.ruleType;
		result.name = this.name;
		result.phoneNumbers = new ArrayList<String> (this.phoneNumbers);
		result.groupId = this.groupId;
		result.applyToMask = this.applyToMask;
		result.ignoreDateAndTime = this.ignoreDateAndTime;
		result.days = this.days;
		result.endMinute = this.endMinute;
		result.startMinute = this.startMinute;
		return result;
	}
}
