package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

public class BrowserUrlHandler extends BaseUrlHandler {

	private List<BrowserInfo> browsers;

	private String lastBrowserPackage;

	private String lastUrl;

	private BrowserUrlMonitor browserStore;

	private BrowserUrlMonitor getOperationQueue() {
		if (browserStore == null) {
			browserStore = new BrowserUrlMonitor();
			browserStore.setListener(new BrowserUrlMonitor.UrlListener() {

				@Override
				public void onUrlChanged(String browserPackage, String url) {
					// Only a change in browser or URL is acted on. The pair is stored even for
					// URLs that are then skipped, so a repeat of a skipped URL stays ignored.
					if (!browserPackage.equals(lastBrowserPackage) || !url.equals(lastUrl)) {
						lastBrowserPackage = browserPackage;
						lastUrl = url;
						if (StringUtils.isWebUrl(url) || url.startsWith("file:///")) {
							redirectUrl(browserPackage, url);
						}
					}
				}
			});
		}
		return browserStore;
	}

	@Override
	public boolean isSupported() {
		// Available from API level 18.
		return Clock.isApiLevelAtLeast(18);
	}

	@Override
	public boolean isOptional() {
		return false;
	}

	@Override
	public void setItems(List<BrowserInfo> browsersParam) {
		this.browsers = browsersParam;
		getOperationQueue().setBrowsers(browsersParam);
	}

	@Override
	public void clear() {
		browsers = null;
		getOperationQueue().clearBrowsers();
	}

	@Override
	public ResultObservable<List<BrowserInfo>> prepareItems(List<BrowserInfo> browsersParam) {
		return getOperationQueue().filterSupported(browsersParam);
	}

	@Override
	public boolean isReady() {
		return CommandBus.query(ExtendedEventTypes.BROWSER_MONITOR_READY);
	}

	@Override
	public boolean openUri(String browserPackageName, Uri uri) {
		boolean wasActivityFound = true;

		// Returns the BrowserInfo whose package matches, or null when no list has been set or
		// nothing matches.
		BrowserInfo browser = proceedAnyway(browserPackageName);
		if (browser != null) {
			// The intent names the browser's own component, so no chooser is involved, and carries
			// the URI with a text/html type.
			Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/html")
					.setComponent(new ComponentName(browser.getPackageName(), browser.getClassName()))
					.putExtra("com.android.browser.application_id", browser.getPackageName())
					.putExtra("create_new_tab", false)
					.putExtra("skip_tab_queue", true)
					.addCategory(Intent.CATEGORY_BROWSABLE)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			wasActivityFound = IntentHelper.startActivitySafely(intent);
		}
		return wasActivityFound;
	}

	@Override
	public void openUrl(String browserPackageName, String url) {
	}

	private BrowserInfo proceedAnyway(String packageName) {
		BrowserInfo result = null;

		// Linear search, where the first match wins.
		if (browsers != null) {
			for (BrowserInfo browser : browsers) {
				if (browser.getPackageName().equals(packageName)) {
					result = browser;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public void reset() {
		super.reset();
		// Clearing lastUrl lets the same URL be checked again after a reset, because
		// url.equals(null) is false in the listener.
		lastUrl = null;
	}
}
