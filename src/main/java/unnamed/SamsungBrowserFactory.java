package unnamed;

import android.content.ComponentName;
import android.content.pm.ProviderInfo;
import android.net.Uri;

public class SamsungBrowserFactory implements BrowserFactory {
	private static final Uri[] historyUris = new Uri[] { 
		Uri.parse("content://com.sec.android.app.sbrowser.browser/history"),
		Uri.parse("content://com.sec.android.app.sbrowser.browser/bookmarks")
		};

	@Override
	public BrowserHistory createBrowser(String packageName, String className,
			ProviderInfo[] providers) {

		BrowserHistory2 result = null;
		
		// Matches on package name alone. providers is ignored, so even a null array yields a
		// browser.
		if(packageName.equals("com.sec.android.app.sbrowser")) {
			result = new BrowserHistory2(packageName, historyUris);
			result.setComponent(new ComponentName(packageName, className));
		}
		
		return result;
	}
}
