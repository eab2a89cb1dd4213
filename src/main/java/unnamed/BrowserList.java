/*
 * Holds an optional list of browser wrappers and looks one up by package name; a list never set
 * and a list cleared to null both count as empty.
 */
package unnamed;

import java.util.List;

public class BrowserList {
	private List<BrowserWrapper> browsers;

	public void setBrowsers(List<BrowserWrapper> browsers) {
		this.browsers = browsers;
	}

	public List<BrowserWrapper> getBrowsers() {
		return browsers;
	}

	/**
	 * Returns the first browser whose package name equals the argument, or null when the list is
	 * null, nothing matches, or packageName is null.
	 */
	public BrowserWrapper findByPackage(String packageName) {
		BrowserWrapper result = null;
		if (browsers != null) {
			for (BrowserWrapper browser : browsers) {
				if (browser.getPackageName() != null && browser.getPackageName().equals(packageName)) {
					result = browser;
					break;
				}
			}
		}
		return result;
	}

	public void clear() {
		browsers = null;
	}

	public boolean isEmpty() {
		return browsers == null || browsers.isEmpty();
	}
}
