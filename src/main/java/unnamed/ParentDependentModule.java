/*
 * Activatable module that also depends on a parent. isActive requires both its own setting and the
 * latest parameter of the parent's active-changed event, and each parent change calls
 * refreshActive.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

public abstract class ParentDependentModule extends AbstractActivatableModule
{
	private final DefaultKey<Boolean> parentActiveChangedEvent;

	public ParentDependentModule(DefaultKey<Boolean> parentActiveChangedEvent,
								 SettingKey<Boolean> activationSettings,
								 DefaultKey<Boolean> activeChangedEvent,
								 CommandCode<Boolean, NoData> setActiveCommand)
	{
		super(activationSettings, activeChangedEvent, setActiveCommand);

		this.parentActiveChangedEvent = parentActiveChangedEvent;
	}

	@Override
	public void onStart()
	{
		// The base start runs first, so the first refresh happens before the parent event is wired
		// to onParentActiveChanged.
		super.onStart();

		if (parentActiveChangedEvent != null)
		{
			CommandBus.applyCommands(this, ExtendedEventTypes.PARENT_ACTIVE_CHANGED, parentActiveChangedEvent);
		}
	}

	@Override
	public boolean isActive()
	{
		// A null parent event means the module is not gated by a parent.
		return super.isActive() && (parentActiveChangedEvent == null || CommandBus.getCommandParams(parentActiveChangedEvent));
	}

	@Handler(declaredIn = ExtendedEventTypes.class, key = "${351}")
	public void onParentActiveChanged(Boolean isParentActivate)
	{
		refreshActive();
	}
}
