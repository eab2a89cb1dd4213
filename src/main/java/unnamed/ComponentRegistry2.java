package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application's registry of shared components, one instance per key class. The application
 * creates it and installs it with setInstance; components are looked up by the class they were
 * registered under.
 */
public class ComponentRegistry2 {
	private static ComponentRegistry2 instance;

	private final Map<Class<?>, Object> components = new LinkedHashMap<>();
	private boolean initialized;

	public static ComponentRegistry2 getInstance() {
		return instance;
	}

	public static void setInstance(ComponentRegistry2 registry) {
		instance = registry;
	}

	/**
	 * Registers component under key, replacing an earlier one, and returns this registry so the
	 * calls chain.
	 */
	public synchronized <T> ComponentRegistry2 register(Class<T> key, T component) {
		components.put(key, component);
		return this;
	}

	public <T> ComponentRegistry2 registerComponent(Class<T> key, T component) {
		return register(key, component);
	}

	/**
	 * Creates one instance of each class with its no-argument constructor and registers it under
	 * its own class; like a module, it is also registered with the CommandDispatcher when it
	 * handles commands and with the BroadcastDispatcher when it handles broadcasts.
	 */
	public ComponentRegistry2 registerAll(Class<?>... classes) {
		new ModuleBuilder().provide(classes).start();
		return this;
	}

	public ComponentRegistry2 registerIf(boolean condition, Class<?>... classes) {
		return condition ? registerAll(classes) : this;
	}

	public ComponentRegistry2 registerOne(Class<?> cls) {
		return registerAll(cls);
	}

	public ComponentRegistry2 registerAlias(Class<?>... classes) {
		return registerAll(classes);
	}

	public ComponentRegistry2 requireAll(Class<?>... classes) {
		return registerAll(classes);
	}

	/**
	 * Registers debug monitors with the DebugMonitorRegistry component.
	 */
	@SafeVarargs
	public final ComponentRegistry2 addMonitors(Class<? extends DebugMonitorBase>... monitorClasses) {
		DebugMonitorRegistry monitors = get(DebugMonitorRegistry.class);
		if (monitors != null) {
			for (Class<? extends DebugMonitorBase> monitorClass : monitorClasses) {
				monitors.register(monitorClass);
			}
		}
		return this;
	}

	public synchronized void remove(Class<?> key) {
		components.remove(key);
	}

	public void unregisterComponent(Class<?> key) {
		remove(key);
	}

	public synchronized <T> T get(Class<T> key) {
		return key.cast(components.get(key));
	}

	public <T> T getComponent(Class<T> key) {
		return get(key);
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	/**
	 * Resets every BaseComponent and tells every ReloadListener; the application then starts its
	 * initializer again.
	 */
	public void onApplicationReload() {
		ArrayList<Object> current;
		synchronized (this) {
			current = new ArrayList<>(components.values());
		}
		for (Object component : current) {
			if (component instanceof BaseComponent) {
				((BaseComponent) component).reset();
			}
			if (component instanceof ReloadListener) {
				((ReloadListener) component).onApplicationReload();
			}
		}
	}
}
