package unnamed;

/**
 * Receives the history source once it is ready.
 */
public interface BrowserListener {
	void onBrowserReady(BrowserHistory browser);
}
