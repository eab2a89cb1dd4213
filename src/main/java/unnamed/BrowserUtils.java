/*
 * Two static checks over a possibly null browser list, each stopping at the first browser that
 * passes; a null or empty list yields false.
 */
package unnamed;

import java.util.List;

public class BrowserUtils {
	public static boolean hasSupportedUnlimited(List<BrowserWrapper> browsers) {
		boolean result = false;
		if (browsers != null) {
			for (BrowserWrapper browser : browsers) {
				// Reassigned on every pass, but the break below keeps the first true, so the
				// method answers whether any browser is both supported and not limited.
				result = browser.isSupported() && !browser.isLimited();
				if (result) {
					break;
				}
			}
		}

		return result;
	}

	public static boolean hasLimited(List<BrowserWrapper> browsers) {
		boolean result = false;
		if (browsers != null) {
			for (BrowserWrapper browser : browsers) {
				result = browser.isLimited();
				if (result) {
					break;
				}
			}
		}

		return result;
	}
}
