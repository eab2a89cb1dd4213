package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of the installed browsers that the antiphishing page offers, and the listener
 * that is told which browser the user picks.
 */
public class BrowserListController {

	public interface Listener {
		void onBrowserSelected(String browserPackageName, String url);
	}

	private final List<BrowserInfo> browsers = new ArrayList<BrowserInfo>();

	private Listener listener;

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the shown browsers with the given ones.
	 */
	public void setBrowsers(List<BrowserInfo> browsers) {
		this.browsers.clear();
		this.browsers.addAll(browsers);
	}
}
