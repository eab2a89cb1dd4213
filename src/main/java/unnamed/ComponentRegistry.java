package unnamed;

/**
 * Static access to the components in ComponentRegistry2: every lookup answers the component
 * registered under the given class, or null.
 */
public class ComponentRegistry {
	protected ComponentRegistry() {
	}

	public static <T> T get(Class<T> key) {
		return ComponentRegistry2.getInstance().get(key);
	}

	public static <T> T getComponent(Class<T> key) {
		return get(key);
	}

	public static <T> T getService(Class<T> key) {
		return get(key);
	}

	public static <T> T getModule(Class<T> key) {
		return get(key);
	}

	public static <T> T getCommandScheduler(Class<T> key) {
		return get(key);
	}

	public static <T> void register(Class<T> key, T component) {
		ComponentRegistry2.getInstance().register(key, component);
	}
}
