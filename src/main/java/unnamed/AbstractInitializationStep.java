package unnamed;

/**
 * A startup step whose work is loadConfig; it is named after its class.
 */
public abstract class AbstractInitializationStep implements InitializationStep {
	public abstract boolean loadConfig();

	@Override
	public boolean execute() {
		return loadConfig();
	}

	@Override
	public String getName() {
		return getClass().getSimpleName();
	}
}
