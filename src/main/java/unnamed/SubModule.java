package unnamed;

/**
 * A part of a module that upgrades the module's stored data from one version to another.
 */
public interface SubModule {
	void onUpgrade(int fromVersion, int toVersion);
}
