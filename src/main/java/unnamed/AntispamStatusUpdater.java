/*
 * Computes the product status and publishes it. onBaseEvent subscribes to the status, auto-start,
 * settings and count keys and computes once; updateStatus then runs on those events.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public class AntispamStatusUpdater extends BaseCommandHandler
{
	@Override
	@Handler(declaredIn = BlockSettings.class, key = "${284}")
	public void onBaseEvent()
	{
		CommandBus.registerListener(this, OptionSettings.statusEventKey, BlockSettings.autoStartKey, BlockSettings.settingsEventKey, OptionSettings.countKey);

		updateStatus();
	}

	@Handler(declaredIn = OptionSettings.class, key = "${761}")
	public void updateStatus()
	{
		// Checks in priority order: off gives TURNED_OFF, a count above zero gives
		// ATTENTION_REQUIRED, a missing permission gives SECURITY_RISK, and otherwise the status
		// stays NORMAL. For example, on with count 2 gives ATTENTION_REQUIRED without checking
		// permissions.
		ProductStatus status = ProductStatus.NORMAL;

		if (!CommandBus.getValue(BlockSettings.autoStartKey).booleanValue())
		{
			status = ProductStatus.TURNED_OFF;
		}
		else if(CommandBus.getValue(OptionSettings.countKey).intValue() > 0)
		{
			status = ProductStatus.ATTENTION_REQUIRED;
		}
		else
		{
			boolean hasPermission = CommandBus.dispatch(EventTypes.permissionFlagEvent, AntispamPermissions.antispamGroup).getResult();
			if (!hasPermission)
			{
				status = ProductStatus.SECURITY_RISK;
			}
		}

		// Publishes the status itself and its display form.
		CommandBus.dispatch(OptionSettings.itemKey, status);
		CommandBus.dispatch(OptionSettings.stateKey, status.toDisplayState());
	}
}
