/*
 * Switches a module on and off from a boolean setting. refreshActive combines that setting with
 * canActivate and runs activate or deactivate only when the combined state flips. Alongside, it
 * enables or disables the commands registered through addCommands, and it publishes the state on
 * an optional event. onStart subscribes to the setting, wires the optional set-active command to
 * setActive and does a first refresh before the base start handler runs. A setting change and a
 * setActive call both end in refreshActive.
 */
package unnamed;

import com.quanorix.commontools.core.commands.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractActivatableModule extends AbstractHandlerOwner implements ActivationAware, SettingListener
{
	private SettingKey<Boolean> activationSetting;

	/**
	 * Last state applied by refreshActive; it starts false, so a first refresh that finds the
	 * module enabled runs activate.
	 */
	private boolean active = false;

	private DefaultKey<Boolean> activeChangedEvent;

	private List<CommandCode> addedCommands = new ArrayList<CommandCode>();

	private CommandCode<Boolean, NoData> setActiveCommand;

	public AbstractActivatableModule(SettingKey<Boolean> activationSettings,
										DefaultKey<Boolean> activeChangedEvent,
										CommandCode<Boolean, NoData> setActiveCommand)
	{
		this.activationSetting = activationSettings;
		this.activeChangedEvent = activeChangedEvent;
		this.setActiveCommand = setActiveCommand;
	}

	@Handler(declaredIn = LicenseProperties.class, key = "${705}")
	public void setActive(Boolean activate)
	{
		Settings3.setValue(activationSetting, activate);
		refreshActive();
	}

	public void addCommands(CommandCode... commandItems)
	{
		addedCommands.addAll(Arrays.asList(commandItems));
	}

	private void updateCommands(boolean active)
	{
		for (CommandCode cmdCodeItem : addedCommands)
		{
			CommandBus.activateCode(this, cmdCodeItem, active);
		}
	}

	protected void refreshActive()
	{
		// The state to apply: for example, the setting true but canActivate false gives false, and
		// a module already off then sees no flip.
		boolean activate = isActive() && canActivate();

		if (activate != active)
		{
			active = activate;

			if (active)
			{
				// activate runs before the commands are enabled, and on the way down the commands
				// are disabled before deactivate, so commands go live after setup and stop before
				// teardown.
				activate();
				updateCommands(true);
			}
			else
			{
				updateCommands(false);
				deactivate();
			}
		}

		if (activeChangedEvent != null)
		{
			// Runs on every refresh, not only when the state flipped above.
			CommandBus.enqueueIfChanged(activeChangedEvent, active);
		}
	}

	@Override
	public void onStart()
	{
		if (activationSetting != null)
		{
			Settings3.addListener(activationSetting, this);
		}

		if (setActiveCommand != null)
		{
			CommandBus.applyCommands(this, LicenseProperties.SET_ACTIVE, setActiveCommand);
		}

		refreshActive();

		super.onStart();
	}

	@Override
	public boolean isActive()
	{
		return Settings3.getValue(activationSetting);
	}

	protected boolean canActivate()
	{
		return true;
	}

	@Override
	public void activate()
	{
	}

	@Override
	public void deactivate()
	{
	}

	@Override
	public void onSettingChanged(SettingKey<?> settingKey, Object data, ListChangeType changeType)
	{
		// Changes to any other setting that reaches this listener are ignored.
		if (settingKey.equals(activationSetting))
		{
			refreshActive();
		}
	}
}
