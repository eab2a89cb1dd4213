/*
 * Declares the command codes sent over the command bus, each with its input and output type.
 * command takes both types, inputCommand returns NoData, outputCommand takes NoData, and
 * simpleCommand uses NoData for both. CallSmsReceiver sends smsBlockedKey, incomingNumberKey and
 * outgoingBlockKey and reads a null result as not blocked. The rule codes pass a BlockRule or a
 * BlockRule.Owner and return raw Lists or an Integer count.
 */
package unnamed;

import java.util.List;

public class FilterSettings extends LicenseProperties {
	/**
	 * Each constant holds the same literal that is passed to the matching code factory below.
	 */
	public interface FilterKeys extends LicensePropertyKeys {
		String smsBlockedName = "${894}";
		String incomingNumberName = "${895}";
		String outgoingBlockName = "${896}";
		String ruleListName = "${901}";
		String ruleGroupName = "${902}";
		String callEventName = "${898}";
		String smsEventName = "${905}";
		String messageEventName = "${906}";
		String numbersInputName = "${907}";
		String rulesByOwnerName = "${899}";
		String ruleCountName = "${897}";
		String ruleSaveName = "${900}";
		String ruleDeleteName = "${903}";
		String ruleUpdateName = "${904}";
		String enabledName = "${908}";
	}

	/**
	 * True makes CallSmsReceiver abort the SMS broadcast.
	 */
	public static final CommandCode<SmsMessage2, Boolean> smsBlockedKey = command("${894}", SmsMessage2.class, Boolean.class);
	/**
	 * Sent once per ringing phase with the incoming number, which is "" when it starts with '-' or
	 * has no digit.
	 */
	public static final CommandCode<String, NoData> incomingNumberKey = inputCommand("${895}", String.class);
	/**
	 * True makes CallSmsReceiver set the outgoing call's result data to null.
	 */
	public static final CommandCode<String, Boolean> outgoingBlockKey = command("${896}", String.class, Boolean.class);
	/**
	 * contactGroupsKey names this same object, so both names send the same code.
	 */
	public static final CommandCode<NoData, List> ruleListKey = outputCommand("${901}", List.class);
	public static final CommandCode<Integer, AccountGroup> ruleGroupKey = command("${902}", Integer.class, AccountGroup.class);
	public static final CommandCode<NoData, NoData> callEventKey = simpleCommand("${898}");
	public static final CommandCode<NoData, NoData> smsEventKey = simpleCommand("${905}");
	public static final CommandCode<NoData, NoData> messageEventKey = simpleCommand("${906}");
	public static final CommandCode<List, NoData> numbersInputKey = inputCommand("${907}", List.class);
	public static final CommandCode<BlockRule.Owner, List> rulesByOwnerKey = command("${899}", BlockRule.Owner.class, List.class);
	public static final CommandCode<BlockRule.Owner, Integer> ruleCountKey = command("${897}", BlockRule.Owner.class, Integer.class);
	/**
	 * ruleAddKey names this same object.
	 */
	public static final CommandCode<BlockRule, NoData> ruleSaveKey = inputCommand("${900}", BlockRule.class);
	public static final CommandCode<BlockRule, NoData> ruleDeleteKey = inputCommand("${903}", BlockRule.class);
	public static final CommandCode<BlockRule, NoData> ruleUpdateKey = inputCommand("${904}", BlockRule.class);
	public static final CommandCode<Boolean, NoData> enabledKey = inputCommand("${908}", Boolean.class);

	/**
	 * The contact groups AntispamCore keeps.
	 */
	public static final CommandCode<NoData, List> contactGroupsKey = ruleListKey;
	/**
	 * Saves a new rule.
	 */
	public static final CommandCode<BlockRule, NoData> ruleAddKey = ruleSaveKey;
	/**
	 * The contacts permission was granted: the contacts are read again.
	 */
	public static final EventKey<NoData> permissionGrantedKey = ExtendedEventTypes.emptyEvent31;
	/**
	 * Answers whether the user may edit the administrator's rules.
	 */
	public static final CommandCode<NoData, Boolean> adminRulesEditableKey = outputCommand("ADMIN_RULES_EDITABLE", Boolean.class);
}
