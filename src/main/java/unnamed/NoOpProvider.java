package unnamed;

import android.net.Uri;

/**
 * Reports every URI as absent. Only the provider URIs are kept.
 */
public class NoOpProvider extends BrowserHistory2 {
	public NoOpProvider(String packageName, Uri[] providerUris) {
		super(packageName, providerUris);
	}

	@Override
	public boolean containsUri(Uri uri) {
		return false;
	}
	

}
