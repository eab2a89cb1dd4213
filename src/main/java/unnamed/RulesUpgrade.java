/*
 * From version 0, rewrites a customised antispam rule list, stored as raw property holders, into
 * BlockRule objects. Each field is copied from its numeric property key, and the whole list is
 * replaced at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RulesUpgrade extends SettingsUpgrade {

	@Override
	public void onUpgrade(int fromVersion, int toVersion) {
		if (fromVersion == 0) {
			migrateRules();
		}
	}

	private void migrateRules() {
		// A list that was not customised is left as it is.
		if (Settings3.isCustomized(AntispamSettings.ruleList)) {
			List<PropertyHolder> oldRules = getStore().getListItemHolders(AntispamSettings.ruleList);
			List<BlockRule> newRules = new ArrayList<>(oldRules.size());

			// Produces one rule per holder, in the original order.
			for (PropertyHolder rule : oldRules) {
				BlockRule newRule = new BlockRule();

				newRule.setBlockingRule(rule.getBoolean("1010000"));
				newRule.setRuleType(rule.getInt("1010001"));
				newRule.setName(rule.getString("10002"));
				newRule.setPhoneNumbers(rule.getList("10003"));
				newRule.setGroupId(rule.getInt("1010004"));
				newRule.setApplyToMask(rule.getInt("1010006"));
				newRule.setDays(rule.getInt("101000a"));
				newRule.setStartMinute(rule.getInt("101000b"));
				newRule.setEndMinute(rule.getInt("101000c"));
				newRule.setIgnoreDateAndTime(rule.getBoolean("101000e"));

				newRules.add(newRule);
			}

			getStore().replaceItems(AntispamSettings.ruleList, newRules);
		}
	}
}
