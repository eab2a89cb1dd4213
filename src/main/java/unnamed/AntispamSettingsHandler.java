/*
 * Keeps the contact-related permission requirements in step with the antispam rules. onReset
 * subscribes to both rule lists. Changes to those lists, or to the active flag, lead to
 * refreshContactRules, which reads the rules through CommandBus and dispatches one permission
 * requirement per call/SMS permission plus one for contacts.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.ArrayList;
import java.util.List;

public class AntispamSettingsHandler extends NotificationControllerBase implements SettingListener
{
	@Override
	public void onReset()
	{
		// Listeners are added after the base reset, so each reset subscribes this handler again.
		super.onReset();

		Settings3.addListener(AntispamSettings.adminRuleList, this);
		Settings3.addListener(AntispamSettings.ruleList, this);
	}

	@Handler(declaredIn = BlockSettings.class, key = "${912}")
	public void onActiveChanged(boolean active)
	{
		refreshContactRules();
	}

	@Override
	public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType)
	{
		if (settingKey.equals(AntispamSettings.adminRuleList) || settingKey.equals(AntispamSettings.ruleList))
		{
			refreshContactRules();
		}
	}

	/**
	 * Call/SMS permissions are required whenever the feature is active. The contacts permission is
	 * required only if it is active and some user or admin rule is a block type. For example,
	 * active with only non-block rules requires call/SMS permissions but not contacts.
	 */
	private void refreshContactRules()
	{
		boolean isActive = CommandBus.getValue(BlockSettings.autoStartKey).booleanValue();

		boolean isContactBasedRule = false;
		if (isActive)
		{
			List<BlockRule> ruleList = new ArrayList<BlockRule>();
			// User rules come first, then admin rules; the scan stops at the first block-type
			// rule.
			ruleList.addAll(CommandBus.dispatch(FilterSettings.rulesByOwnerKey, BlockRule.Owner.USER).getValues());
			ruleList.addAll(CommandBus.dispatch(FilterSettings.rulesByOwnerKey, BlockRule.Owner.ADMIN).getValues());

			for (BlockRule rule : ruleList)
			{
				if (rule.isBlockType())
				{
					isContactBasedRule = true;
					break;
				}
			}
		}

		for (PermissionDescriptor descriptor : AntispamPermissions.getCallAndSmsPermissions())
		{
			CommandBus.dispatch(NotificationCommands.contactRuleCommand, new PermissionRequirement(AntispamPermissions.antispamGroup, descriptor, isActive));
		}

		CommandBus.dispatch(NotificationCommands.contactRuleCommand, new PermissionRequirement(AntispamPermissions.antispamGroup, AntispamPermissions.contactsPermissions, isActive && isContactBasedRule));
	}

	@Handler(declaredIn = OptionSettings.class, key = "${917}")
	public void onBlockNumber(String phoneNumber)
	{
		BlockedNumberToast.startAppSettings(phoneNumber);
	}
}
