package unnamed;

/**
 * Base of the shared components kept in ComponentRegistry2. A component is available until it is
 * released; released components ignore the work still sent to them.
 */
public abstract class BaseComponent {
	private boolean available = true;

	public boolean isAvailable() {
		return available;
	}

	public boolean isActive() {
		return available;
	}

	/**
	 * Takes the component out of service; onRelease, onDestroy and destroy let subclasses free
	 * what they hold.
	 */
	public void release() {
		available = false;
		onRelease();
		onDestroy();
		destroy();
	}

	public void onRelease() {
	}

	public void onDestroy() {
	}

	public void destroy() {
	}

	/**
	 * Called when the application reloads; subclasses drop their state here.
	 */
	public void reset() {
	}
}
