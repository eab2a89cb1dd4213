/*
 * Declares the antispam command codes. Each static field pairs a key from KeyNames with its
 * parameter and result types through the PropertyFactory helpers, and other code dispatches or
 * reads settings through these codes. The first type argument of CommandCode is the value taken
 * and the second is the value yielded.
 */
package unnamed;

import android.util.Pair;

import java.util.List;
import java.util.Map;

public class AntispamSettings2 extends PropertyFactory
{
	/**
	 * Key strings for the codes below; fields in an interface are implicitly public, static and
	 * final.
	 */
	public interface KeyNames{
		String antispamEnabledKey			= "${957}";
		String ruleNameKey					= "${958}";
		String ruleEnabledKey				= "${959}";
		String ownerKeyKey					= "${960}";
		String ruleMaskKey					= "${961}";
		String ownerScopeKey				= "${962}";
		String groupIdByOwnerKey			= "${963}";
		String ruleNumbersKey				= "${964}";
		String ruleCountKey					= "${965}";
		String ownerTimeRangeKey			= "${966}";
		String ruleAllowedKey				= "${967}";
		String whenRuleTypeKey				= "${968}";
		String whenRuleStateKey				= "${969}";
		String whenRuleIndexKey				= "${970}";
		String whenNumbersKey				= "${971}";
		String whenCountKey					= "${972}";
		String whenScopeKey					= "${973}";
		String phoneNumberValidKey			= "${974}";
		String hourFlagKey					= "${975}";
		String timeRangeKey					= "${976}";
		String ruleMapKey					= "${977}";
		String ruleMessageKey				= "${980}";
		String ruleExtraOneKey				= "${981}";
		String ruleExtraTwoKey				= "${982}";
		String ruleSummaryKey				= "${983}";
		String reservedKeyV					= "${978}";
		String reservedKeyW					= "${979}";
	}
	/**
	 * newParamProperty(key, P) gives a code that takes P and yields NoData.
	 * newResultProperty(key, R) gives one that takes NoData and yields R. newTypedProperty
	 * names both types, and newProperty uses NoData on both sides.
	 */
	public static final CommandCode<Boolean, NoData> antispamEnabled = newParamProperty(KeyNames.antispamEnabledKey, Boolean.class);
	/**
	 * Yields a String and takes no argument.
	 */
	public static final CommandCode<NoData, String> ruleName = newResultProperty(KeyNames.ruleNameKey, String.class);
	public static final CommandCode<NoData, Boolean> ruleEnabled = newResultProperty(KeyNames.ruleEnabledKey, Boolean.class);
	public static final CommandCode<TrustedSim, NoData> ownerKey = newParamProperty(KeyNames.ownerKeyKey, TrustedSim.class);
	/**
	 * Carries no data in either direction, so only the event itself matters.
	 */
	public static final CommandCode<NoData, NoData> ruleMask = newProperty(KeyNames.ruleMaskKey);
	public static final CommandCode<TrustedSim, NoData> ownerScope = newParamProperty(KeyNames.ownerScopeKey, TrustedSim.class);
	/**
	 * Takes an Integer and yields a TrustedSim, the only code here that yields a TrustedSim.
	 */
	public static final CommandCode<Integer, TrustedSim> groupIdByOwner = newTypedProperty(KeyNames.groupIdByOwnerKey, Integer.class, TrustedSim.class);
	/**
	 * Uses the raw List type, so element types are unchecked at the call site.
	 */
	public static final CommandCode<NoData, List> ruleNumbers = newResultProperty(KeyNames.ruleNumbersKey, List.class);
	public static final CommandCode<NoData, Integer> ruleCount = newResultProperty(KeyNames.ruleCountKey, Integer.class);
	public static final CommandCode<TrustedSim, NoData> ownerTimeRange = newParamProperty(KeyNames.ownerTimeRangeKey, TrustedSim.class);
	public static final CommandCode<Boolean, NoData> ruleAllowed = newParamProperty(KeyNames.ruleAllowedKey, Boolean.class);
	/**
	 * Takes a TrustedContact and yields nothing, like whenRuleState and whenScope.
	 */
	public static final CommandCode<TrustedContact, NoData> whenRuleType = newParamProperty(KeyNames.whenRuleTypeKey, TrustedContact.class);
	public static final CommandCode<TrustedContact, NoData> whenRuleState = newParamProperty(KeyNames.whenRuleStateKey, TrustedContact.class);
	/**
	 * Takes an Integer and yields a TrustedContact.
	 */
	public static final CommandCode<Integer, TrustedContact> whenRuleIndex = newTypedProperty(KeyNames.whenRuleIndexKey, Integer.class, TrustedContact.class);
	public static final CommandCode<NoData, List> whenNumbers = newResultProperty(KeyNames.whenNumbersKey, List.class);
	public static final CommandCode<NoData, Integer> whenCount = newResultProperty(KeyNames.whenCountKey, Integer.class);
	public static final CommandCode<TrustedContact, NoData> whenScope = newParamProperty(KeyNames.whenScopeKey, TrustedContact.class);
	/**
	 * Takes an SmsMessage2 and yields a Boolean, and does not involve a NoData.
	 */
	public static final CommandCode<SmsMessage2, Boolean> phoneNumberValid = newTypedProperty(KeyNames.phoneNumberValidKey, SmsMessage2.class, Boolean.class);
	/**
	 * Maps an Integer to a Boolean; neither side is NoData.
	 */
	public static final CommandCode<Integer, Boolean> hourFlag = newTypedProperty(KeyNames.hourFlagKey, Integer.class, Boolean.class);
	/**
	 * Takes a raw android.util.Pair, so the pair's element types are unchecked.
	 */
	public static final CommandCode<Pair, NoData> timeRange = newParamProperty(KeyNames.timeRangeKey, Pair.class);
	public static final CommandCode<NoData, String> ruleMessage = newResultProperty(KeyNames.ruleMessageKey, String.class);
	/**
	 * ruleExtraOne, ruleExtraTwo and ruleSummary all use NoData on both sides.
	 */
	public static final CommandCode<NoData, NoData> ruleExtraOne = newProperty(KeyNames.ruleExtraOneKey);
	public static final CommandCode<NoData, NoData> ruleExtraTwo = newProperty(KeyNames.ruleExtraTwoKey);
	public static final CommandCode<NoData, NoData> ruleSummary = newProperty(KeyNames.ruleSummaryKey);
	/**
	 * Yields a raw Map, so its key and value types are unchecked.
	 */
	public static final CommandCode<NoData, Map> ruleMap = newResultProperty(KeyNames.ruleMapKey, Map.class);
}
