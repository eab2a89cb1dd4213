package unnamed;

/**
 * Contract shared by all URL handlers, on top of the item store operations.
 */
public interface UrlHandler extends ItemStore {
	
	public boolean isSupported();
	
	public void reset();

	public boolean isOptional();

	/**
	 * Stops following the browsers given to the handler.
	 */
	default void stop() {
		clear();
	}
}
