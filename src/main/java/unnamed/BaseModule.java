package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A module of the application. The ApplicationInitializer calls its hooks (init, initialize,
 * registerModules, configureModules, configure), in which the module fills its scopes, registers components
 * and setting key classes; then it runs the module's startup steps and, scope by scope, starts
 * what the scopes hold.
 */
public abstract class BaseModule {
	private final Map<ModuleScope, ModuleBuilder> scopes = new EnumMap<>(ModuleScope.class);
	private List<SubModule> subModules = new ArrayList<>();

	public boolean init() {
		return true;
	}

	public boolean initialize() {
		return true;
	}

	public boolean registerModules() {
		return true;
	}

	public boolean configureModules() {
		return true;
	}

	public boolean configure() {
		return true;
	}

	/**
	 * Startup steps run once the module's hooks have run.
	 */
	public List<InitializationStep> getComponents() {
		return Collections.emptyList();
	}

	public List<InitializationStep> createUpdateTasks() {
		return Collections.emptyList();
	}

	public List<SubModule> getSubModules() {
		return subModules;
	}

	public void setSubModules(List<SubModule> subModules) {
		this.subModules = subModules;
	}

	protected ModuleBuilder scope(ModuleScope scope) {
		ModuleBuilder builder = scopes.get(scope);
		if (builder == null) {
			builder = new ModuleBuilder();
			scopes.put(scope, builder);
		}
		return builder;
	}

	protected ModuleBuilder defaultScope() {
		return scope(ModuleScope.MAIN);
	}

	protected ModuleBuilder getHandlers() {
		return defaultScope();
	}

	protected ModuleBuilder getModuleRegistry() {
		return defaultScope();
	}

	protected ModuleBuilder registerModules(ModuleScope scope) {
		return scope(scope);
	}

	protected ModuleBuilder getOptionalModules() {
		return scope(ModuleScope.FEATURE);
	}

	protected ComponentRegistry2 registry() {
		return ComponentRegistry2.getInstance();
	}

	protected ComponentRegistry2 getRegistry() {
		return registry();
	}

	/**
	 * A class of setting keys goes to the SettingsManager; any other class is created and
	 * registered as a component.
	 */
	@SuppressWarnings("unchecked")
	protected void registerSettings(Class<?> keyClass) {
		if (PrefKeys.class.isAssignableFrom(keyClass)) {
			ComponentRegistry.get(SettingsManager.class).registerSettingKeyClass((Class<? extends PrefKeys>) keyClass);
		} else {
			registry().registerAll(keyClass);
		}
	}

	protected void registerClass(Class<?> keyClass) {
		registerSettings(keyClass);
	}

	protected void bindClass(Class<?> keyClass) {
		registerSettings(keyClass);
	}

	/**
	 * Runs the hooks, then the startup steps; false when a hook fails. A step that does not
	 * succeed is logged as a warning: some fail in a normal state (UtilityInitStep while the
	 * device is not activated), and those that fail for real log their own errors.
	 */
	boolean setUp() {
		boolean result = init() & initialize() & registerModules() & configureModules() & configure();
		List<InitializationStep> steps = new ArrayList<>(getComponents());
		steps.addAll(createUpdateTasks());
		for (InitializationStep step : steps) {
			if (!step.execute()) {
				Logger.log(LogZones.FLAG_WARNING, BaseModule.class, new Object[] { getClass().getSimpleName(), step.getName() });
			}
		}
		return result;
	}

	void start(ModuleScope scope) {
		ModuleBuilder builder = scopes.get(scope);
		if (builder != null) {
			builder.start();
		}
	}
}
