/*
 * Wires the antispam feature in at startup: it takes the command dispatcher, settings manager and
 * broadcast dispatcher from ComponentRegistry, then registers four UI modules, two command
 * modules, the AntispamSettings key class, a call/SMS broadcast receiver and the CallBlockModule
 * class, and returns true unconditionally.
 */
package unnamed;

public class AntispamModuleInitializer extends BaseModule
{

	@Override
	public boolean initialize()
	{
		CommandDispatcher pm = ComponentRegistry.getComponent(CommandDispatcher.class);

		pm.registerUiModule(new AntispamCore());
		pm.registerUiModule(new AntispamUiCore());
		pm.registerUiModule(new LogHandler());
		pm.registerUiModule(new AntispamSummaryBuilder());

		pm.registerModule(new AntispamSettingsHandler());
		pm.registerModule(new AntispamStatusUpdater());

		SettingsManager sm = ComponentRegistry.getComponent(SettingsManager.class);
		sm.registerSettingKeyClass(AntispamSettings.class);

		BroadcastDispatcher bm = ComponentRegistry.getComponent(BroadcastDispatcher.class);
		bm.addReceiver(new CallSmsReceiver());

		getModuleRegistry().registerModuleClass(CallBlockModule.class);

		return true;
	}

}
