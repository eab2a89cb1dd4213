package unnamed;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

/**
 * Reads the pages provider. URL checks fire a search intent at the browser instead of querying.
 */
public class Cloud9PagesBrowser extends BrowserHistory2 {
	private static final Uri pagesUri = Uri.parse("content://com.amazon.cloud9/pages");

	public Cloud9PagesBrowser(String packageName) {
		super(packageName, new Uri[] { pagesUri });
		
		titleColumn = "title";
		urlColumn = "url";
		dateColumn = "visited_on";
		visitsColumn = "visits";
		
		// The index fields below must match the order of this projection.
		projection = new String[] {
				idColumn, 
				urlColumn,
				titleColumn,
				dateColumn,
				visitsColumn
		};
		idIndex = 0;
		urlIndex = 1;
		titleIndex = 2;
		dateIndex = 3;
		visitsIndex = 4;
	}

	@Override
	public boolean containsUri(Uri uri) {
		return launchSearch(uri, getComponent());
	}

	/**
	 * Returns false when no component is set. NEW_TASK is required to start an activity from a
	 * non-activity context. The other flags keep the launch out of the back stack and recents.
	 */
	protected static boolean launchSearch(Uri uri, ComponentName componentName) {
		boolean result = false;

		if (componentName != null) {
			Intent intent = new Intent(Intent.ACTION_SEARCH)
					.setComponent(componentName)
					.putExtra(SearchManager.QUERY, uri)
					.putExtra(Browser.EXTRA_CREATE_NEW_TAB, false)
					.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			result = IntentHelper.startActivitySafely(intent);
		}

		return result;
	}
}
