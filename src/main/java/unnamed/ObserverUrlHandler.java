/*
 * Follows browsers through BrowserHistory observers on API levels below 23 and passes each new top
 * history URL to the base class's check. prepareItems builds the observers in the background and
 * keeps only the browsers that got one. setItems registers this handler as a listener on the
 * observers whose package was given, so listeners attach only after prepareItems has completed.
 * onBrowserReady reads an observer's entries, while openUrl and openUri act through the same
 * observer lookup. All background work shares one lazily created OperationTask.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ObserverUrlHandler extends BaseUrlHandler implements BrowserListener {

	private OperationTask executor;

	private String lastObserverPackage;

	private String lastObserverUrl;

	private List<BrowserHistory> observers;

	private Set<String> supportedPackages = new HashSet<String>();

	private OperationTask getExecutor() {
		if (executor == null) {
			executor = new OperationTask();
		}
		return executor;
	}

	@Override
	public boolean isSupported() {
		// Used only below API level 23.
		return !Clock.isApiLevelAtLeast(23);
	}

	@Override
	public boolean isOptional() {
		return false;
	}

	@Override
	public void setItems(List<BrowserInfo> browsers) {
		// Entries are cleared before new packages are added. Packages from earlier calls stay in
		// the set, because only clear empties it.
		clearObserverEntries();
		for (BrowserInfo browser : browsers) {
			supportedPackages.add(browser.getPackageName());
		}
		addObserverListeners();
	}

	@Override
	public void clear() {
		clearObserverEntries();
		supportedPackages.clear();
	}

	@Override
	public ResultObservable<List<BrowserInfo>> prepareItems(final List<BrowserInfo> browsers) {
		final ResultSubject<List<BrowserInfo>> result = new ResultSubject<List<BrowserInfo>>();

		OperationTask.Operation<List<BrowserHistory>> operation = new OperationTask.Operation<List<BrowserHistory>>() {

			@Override
			public List<BrowserHistory> execute() {
				return loadObservers();
			}

			List<BrowserHistory> loadObservers() {
				return BrowserFinder.buildObservers(browsers);
			}

		};
		operation.setListener(new OperationTask.DefaultOperationListener<List<BrowserHistory>>() {
			@Override
			public void onCompleted(List<BrowserHistory> data) {
				// Replaces any previous observers; browsers without an observer are left out of
				// the published list.
				observers = data;
				List<BrowserInfo> browserList = new ArrayList<BrowserInfo>();
				for (BrowserInfo browser : browsers) {
					BrowserHistory foundBrowser = proceedAnyway(browser.getPackageName());
					if (foundBrowser != null) {
						browserList.add(browser);
					}
				}
				result.publishResult(browserList);
			}
		});
		TaskScheduler.runTaskWithParams(getExecutor(), operation);
		return result;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	private void addObserverListeners() {
		// Does nothing until prepareItems has stored observers.
		if (observers != null && supportedPackages != null) {
			for (BrowserHistory observer : observers) {
				if (supportedPackages.contains(observer.getPackageName())) {
					observer.addListener(this);
				}
			}
		}
	}

	private void clearObserverEntries() {
		if (observers != null) {
			for (BrowserHistory observer : observers) {
				observer.clearEntries();
			}
		}
	}

	@Override
	public void onBrowserReady(final BrowserHistory observer) {
		OperationTask.Operation<List<HistoryItem3>> operation = new OperationTask.Operation<List<HistoryItem3>>() {

			@Override
			public List<HistoryItem3> execute() {
				return loadEntries();
			}

			List<HistoryItem3> loadEntries() {
				return observer.getEntries();
			}

		};
		operation.setListener(new OperationTask.DefaultOperationListener<List<HistoryItem3>>() {
			@Override
			public void onCompleted(List<HistoryItem3> data) {
				// Only the first entry is checked, and only when it differs from the last package
				// and URL pair.
				if (data != null && !data.isEmpty()) {
					String packageName = observer.getPackageName();
					if (data.get(0) != null) {
						String url = data.get(0).getUrl();
						if (!packageName.equals(lastObserverPackage) || !url.equals(lastObserverUrl)) {
							lastObserverPackage = packageName;
							lastObserverUrl = url;
							redirectUrl(observer.getPackageName(), url);
						}
					}
				}
			}
		});
		TaskScheduler.runTaskWithParams(getExecutor(), operation);
	}

	@Override
	public boolean openUri(final String browserPackageName, final Uri uri) {
		boolean wasActivityFound = false;
		BrowserHistory browser = proceedAnyway(browserPackageName);
		if (browser != null) {
			// No matching observer gives false; otherwise the observer's containsUri decides.
			wasActivityFound = browser.containsUri(uri);
		}
		return wasActivityFound;
	}

	@Override
	public void openUrl(final String browserPackageName, final String url) {
		final BrowserHistory observer = proceedAnyway(browserPackageName);
		if (observer != null) {
			OperationTask.Operation<Void> operation = new OperationTask.Operation<Void>() {
				@Override
				public Void execute() {
					insertUrl();
					return null;
				}

				Void insertUrl() {
					// The entry carries just the URL, with an empty string and 0 for its other two
					// values.
					observer.insertEntry(new HistoryItem3(url, "", 0L));
					return null;
				}

			};
			TaskScheduler.runTaskWithParams(getExecutor(), operation);
		}
	}

	private BrowserHistory proceedAnyway(final String browserPackageName) {
		// Returns the first observer with exactly this package name, or null before prepareItems
		// has finished.
		BrowserHistory result = null;

		if (observers != null) {
			for (BrowserHistory observer : observers) {
				String packageName = observer.getPackageName();
				if (browserPackageName.equals(packageName)) {
					result = observer;
					break;
				}
			}
		}
		return result;
	}
}
