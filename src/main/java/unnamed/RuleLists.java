/*
 * Reads stored rule lists through Settings3; getAllRules returns the user rules followed by the
 * admin rules in a new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RuleLists {
	public static List<BlockRule> getRulesByOwner(BlockRule.Owner owner) {
		// USER picks the user list; ADMIN and null pick the admin list.
		return Settings3.getList(owner == BlockRule.Owner.USER ? AntispamSettings.ruleList : AntispamSettings.adminRuleList);
	}

	public static List<BlockRule> getAllRules() {
		List<BlockRule> result = new ArrayList<BlockRule> ();
		result.addAll(Settings3.getList(AntispamSettings.ruleList));
		result.addAll(Settings3.getList(AntispamSettings.adminRuleList));
		return result;
	}
}
