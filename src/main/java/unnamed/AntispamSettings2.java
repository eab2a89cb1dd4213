package unnamed;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * Command codes for reading and writing antispam rule properties. Each constant is bound to one
 * key from KeyNames.
 */
public class AntispamSettings2 extends PropertyFactory
{
	/**
	 * Every command code below looks up its key by name. Keys must stay distinct, and renaming one
	 * here changes which command it addresses.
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
	 * newParamProperty(key, P) gives a code that takes P and yields RuleEntry.
	 * newResultProperty(key, R) gives one that takes RuleEntry and yields R. newTypedProperty
	 * names both types, and newProperty uses RuleEntry on both sides.
	 */
	public static final CommandCode<Boolean, RuleEntry> antispamEnabled = newParamProperty(KeyNames.antispamEnabledKey, Boolean.class);
	public static final CommandCode<RuleEntry, String> ruleName = newResultProperty(KeyNames.ruleNameKey, String.class);
	public static final CommandCode<RuleEntry, Boolean> ruleEnabled = newResultProperty(KeyNames.ruleEnabledKey, Boolean.class);
	public static final CommandCode<OwnerKind, RuleEntry> ownerKey = newParamProperty(KeyNames.ownerKeyKey, OwnerKind.class);
	public static final CommandCode<RuleEntry, RuleEntry> ruleMask = newProperty(KeyNames.ruleMaskKey);
	public static final CommandCode<OwnerKind, RuleEntry> ownerScope = newParamProperty(KeyNames.ownerScopeKey, OwnerKind.class);
	public static final CommandCode<Integer, OwnerKind> groupIdByOwner = newTypedProperty(KeyNames.groupIdByOwnerKey, Integer.class, OwnerKind.class);
	/**
	 * Raw List, Map and Pair types leave the element types unchecked, so callers must cast the
	 * values they read.
	 */
	public static final CommandCode<RuleEntry, List> ruleNumbers = newResultProperty(KeyNames.ruleNumbersKey, List.class);
	public static final CommandCode<RuleEntry, Integer> ruleCount = newResultProperty(KeyNames.ruleCountKey, Integer.class);
	public static final CommandCode<OwnerKind, RuleEntry> ownerTimeRange = newParamProperty(KeyNames.ownerTimeRangeKey, OwnerKind.class);
	public static final CommandCode<Boolean, RuleEntry> ruleAllowed = newParamProperty(KeyNames.ruleAllowedKey, Boolean.class);
	public static final CommandCode<WhenKind, RuleEntry> whenRuleType = newParamProperty(KeyNames.whenRuleTypeKey, WhenKind.class);
	public static final CommandCode<WhenKind, RuleEntry> whenRuleState = newParamProperty(KeyNames.whenRuleStateKey, WhenKind.class);
	public static final CommandCode<Integer, WhenKind> whenRuleIndex = newTypedProperty(KeyNames.whenRuleIndexKey, Integer.class, WhenKind.class);
	public static final CommandCode<RuleEntry, List> whenNumbers = newResultProperty(KeyNames.whenNumbersKey, List.class);
	public static final CommandCode<RuleEntry, Integer> whenCount = newResultProperty(KeyNames.whenCountKey, Integer.class);
	public static final CommandCode<WhenKind, RuleEntry> whenScope = newParamProperty(KeyNames.whenScopeKey, WhenKind.class);
	/**
	 * Takes an SmsMessage2 and yields a Boolean, and does not involve a RuleEntry.
	 */
	public static final CommandCode<SmsMessage2, Boolean> phoneNumberValid = newTypedProperty(KeyNames.phoneNumberValidKey, SmsMessage2.class, Boolean.class);
	public static final CommandCode<Integer, Boolean> hourFlag = newTypedProperty(KeyNames.hourFlagKey, Integer.class, Boolean.class);
	public static final CommandCode<Pair, RuleEntry> timeRange = newParamProperty(KeyNames.timeRangeKey, Pair.class);
	public static final CommandCode<RuleEntry, String> ruleMessage = newResultProperty(KeyNames.ruleMessageKey, String.class);
	public static final CommandCode<RuleEntry, RuleEntry> ruleExtraOne = newProperty(KeyNames.ruleExtraOneKey);
	public static final CommandCode<RuleEntry, RuleEntry> ruleExtraTwo = newProperty(KeyNames.ruleExtraTwoKey);
	public static final CommandCode<RuleEntry, RuleEntry> ruleSummary = newProperty(KeyNames.ruleSummaryKey);
	public static final CommandCode<RuleEntry, Map> ruleMap = newResultProperty(KeyNames.ruleMapKey, Map.class);
}
