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

	/**
	 * Takes the component out of service; onRelease and onDestroy let subclasses free what they
	 * hold.
	 */
	public void release() {
		available = false;
		onRelease();
		onDestroy();
	}

	public void onRelease() {
	}

	public void onDestroy() {
	}

	/**
	 * Called when the application reloads; subclasses drop their state here.
	 */
	public void reset() {
	}
}
