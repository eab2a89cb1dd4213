package unnamed;

/**
 * Told when the application reloads its components (ComponentRegistry2.onApplicationReload).
 */
public interface ReloadListener {
	void onApplicationReload();
}
