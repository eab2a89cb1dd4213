package unnamed;

public class DatabaseProvider {
	/**
	 * Returns the registered instance of the given database class. When no instance is
	 * registered yet, it is created and registered now.
	 */
	public static <T extends DatabaseTable> T getDatabase(Class<T> classObject) {
		T instance = AppContext.find(classObject);
		// Creates and registers the instance on the first request; later calls return the
		// registered one. The class is passed as both factory arguments.
		if (instance == null) {
			instance = ObjectFactory.createInstance(classObject, classObject);
			registerDatabase(classObject, instance);
		}
		return instance;
	}

	private static <T extends DatabaseTable> void registerDatabase(Class<T> classObject, T objectInstance) {
		ComponentRegistry2 registry = ComponentRegistry2.getInstance();
		registry.register(classObject, objectInstance);
	}
}
