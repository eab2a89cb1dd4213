package unnamed;

import android.content.pm.ProviderInfo;

/**
 * Returns null when the package is not handled, letting the next factory try.
 */
public interface BrowserFactory {
	BrowserHistory createBrowser(String browserPackageName, String className, ProviderInfo[] providers);
}
