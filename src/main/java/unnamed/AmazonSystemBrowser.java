package unnamed;

import android.net.Uri;

public class AmazonSystemBrowser extends BrowserHistory2 {
	private static final Uri bookmarksUri = Uri.parse("content://com.amazon.cloud9.systembrowser/bookmarks");
	private static final Uri pagesUri = Uri.parse("content://com.amazon.cloud9/pages");
	
	public AmazonSystemBrowser(String packageName) {
		super(packageName, new Uri[] { bookmarksUri });
		
		// The pages provider is added as a second source after the bookmarks URI. URI checks reuse
		// the search launch.
		addAuthority(pagesUri, false);
	}
	
	@Override
	public boolean containsUri(Uri uri) {
		return Cloud9PagesBrowser.launchSearch(uri, getComponent());
	}
}
