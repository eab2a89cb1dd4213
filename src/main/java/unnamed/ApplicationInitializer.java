package unnamed;

import com.quanorix.commoncore.core.CoreService;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the application's modules. setMode starts them: every module added with addModule has
 * its hooks and startup steps run, then the scopes of all modules are started in ModuleScope
 * order (all scopes for a null mode, else the scopes up to the mode), the dispatcher is made
 * ready and the start event is sent.
 */
public abstract class ApplicationInitializer {
	private final List<BaseModule> modules = new ArrayList<>();
	private ModuleScope mode;

	/**
	 * Adds the product's modules with addModule and then calls startModules.
	 */
	protected abstract void start();

	public void setMode(ModuleScope mode) {
		this.mode = mode;
		start();
	}

	public ModuleScope getMode() {
		return mode;
	}

	/**
	 * True when the core service is already running, so the application need not start it.
	 */
	public boolean isStarted() {
		return ComponentRegistry2.getInstance() != null && ComponentRegistry.get(CoreService.class) != null;
	}

	protected void addModule(BaseModule module) {
		if (!module.setUp()) {
			Logger.log(LogZones.FLAG_ERROR, ApplicationInitializer.class, new Object[] { module.getClass().getSimpleName() });
		}
		modules.add(module);
	}

	protected void startModules() {
		for (ModuleScope scope : ModuleScope.values()) {
			if (mode == null || scope.ordinal() <= mode.ordinal()) {
				for (BaseModule module : modules) {
					module.start(scope);
				}
			}
		}
		CommandDispatcher dispatcher = ComponentRegistry.get(CommandDispatcher.class);
		if (dispatcher != null) {
			dispatcher.setReady();
			CommandBus.dispatch(new Command<>(ExtendedEventTypes.emptyEvent2));
			// Notifications are posted from here on (ExternalIntentHandler turns the manager on).
			CommandBus.dispatch(new Command<>(ExtendedEventTypes.legacyEvent2));
		}
	}
}
