package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class BrowserFinder {
	/**
	 * Order matters: the first factory returning an enabled observer wins, so the package-specific
	 * factories come before BrowserHistoryFactory.
	 */
	private static final List<BrowserFactory> factories = new LinkedList<BrowserFactory>() {
		{
			add(new BrowserProviderFactory());
			add(new SamsungBrowserFactory());
			add(new JiubangBrowserFactory());
			add(new BrowserHistoryFactory());
		}
	};

	public static List<BrowserHistory> findBrowsers() {
		List<BrowserInfo> browsers =
				AppContext.getComponent(AppIcons.class).getBrowsers();
		
		
		return buildObservers(browsers);
	}

	/**
	 * Gives at most one observer per browser. Excluded browsers, and browsers no factory handles,
	 * add nothing.
	 */
	public static List<BrowserHistory> buildObservers(List<BrowserInfo> browsers) {
		List<BrowserHistory> result = new LinkedList<BrowserHistory>();

		for (BrowserInfo browser : browsers) {
			if (isTestableBrowser(browser.getPackageName())) {
				for (BrowserFactory factory : factories) {
					BrowserHistory observer = factory.createBrowser(browser.getPackageName(), browser.getClassName(), browser.getProviders());
					if (observer != null && observer.isEnabled()) {
						result.add(observer);
						break;
					}
				}
			}
		}

		return result;
	}
	
	public static void clearAllHistory() {
		try {
			List<BrowserHistory> browsers = findBrowsers();
			for(BrowserHistory browser: browsers) {
				// Inserts one blank entry (empty URL and title, time 0) per browser. Any exception
				// stops the remaining browsers and is only logged.
				browser.insertEntry(new HistoryItem3("", "", 0L));
			}
		}
		catch(Exception ex) {
			Logger.log(LogZones.FLAG_ERROR, BrowserFinder.class, new Object[]{"${92}", ex});
		}
	}

	public static Uri getBlockedPageUri(String browserPackageName, String htmlDir, String htmlBlockedFile) {
		String path = AppContext.getComponent(AppPaths.class).getHtmlPath(browserPackageName, htmlDir);
		
		return Uri.parse("file://" + path + File.separator + htmlBlockedFile);
	}
	
	/**
	 * Packages starting with these prefixes never get an observer.
	 */
	private static boolean isTestableBrowser(String packageName) {
		boolean shouldTest = true;
		
		if(packageName.startsWith("com.uc.browser") 
				|| packageName.startsWith("com.UCMobile")) {
			// UC Mobile
			shouldTest = false;
		}
		else if(packageName.startsWith("com.boatbrowser")
				|| packageName.startsWith("com.boatgo")) {
			// BOAT Browser
			shouldTest = false;
		}
		
		return shouldTest;
	}
	
	
}
