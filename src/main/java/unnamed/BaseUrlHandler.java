/*
 * Runs the shared flow for checking the URL a browser shows and reacting to the verdict.
 * redirectUrl either queues a RESOLVE_URL operation on a lazily built AntiphishingCommandHandler
 * or, when checking is disabled, treats the URL as SAFE. The queue's listener hands the resolved
 * category to handleCategory. handleCategory then shows a blocked page, lets a previously blocked
 * page through, or records that the user left, using the subclass's openUri and openUrl to act on
 * the browser. lastBlockedPage and allowedUrls carry state between a block and a later choice to
 * open the page anyway.
 */
package unnamed;

import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

abstract class BaseUrlHandler implements UrlHandler {

	/**
	 * Set by showBlockedPage and read by proceedAnyway, so an unblock always acts on the most
	 * recent block.
	 */
	private HistoryItem lastBlockedPage;

	/**
	 * URLs the user chose to open despite a block; showBlockedPage skips them until reset empties
	 * the set.
	 */
	private Set<String> allowedUrls = new HashSet<String>();

	private AntiphishingCommandHandler operationQueue;

	private boolean enabled;

	@Override
	public void setEnabled(boolean enabledParam) {
		enabled = enabledParam;
		if (enabled) {
			TaskScheduler.runTaskWithParams(getOperationQueue(), new AntiphishingOperation(
					AntiphishingOperation.OperationCode.RELOAD_LICENSE));
		}
	}

	@Override
	public void reset() {
		allowedUrls.clear();
	}

	protected abstract boolean openUri(String packageName, Uri uri);

	protected abstract void openUrl(String packageName, String url);

	void redirectUrl(String browserPackageName, String url) {
		if (enabled) {
			TaskScheduler.runTaskWithParams(getOperationQueue(), new AntiphishingOperation(
					AntiphishingOperation.OperationCode.RESOLVE_URL, browserPackageName, url));
		} else {
			// With checking off, no lookup is queued, so the URL goes straight to the SAFE path
			// and is only counted as a leave.
			handleCategory(browserPackageName, url, UrlCategory2.SAFE);
		}
	}

	private AntiphishingCommandHandler getOperationQueue() {
		if (operationQueue == null) {
			operationQueue = new AntiphishingCommandHandler();
			operationQueue.setListener(new WorkerTask.ResultListener() {
				@Override
				public void onResult(int resultTypeId, Object result) {
					switch (resultTypeId) {
						// Only result types -3 and -2 are acted on, and among those only a
						// RESOLVE_URL operation, whose category decides what happens to the page;
						// other codes are ignored.
						case -3:
						case -2: {
							switch (((AntiphishingOperation) result).getCode()) {
								case RESOLVE_URL:
									AntiphishingOperation data = (AntiphishingOperation) result;
									handleCategory(
											data.getBrowserPackageName(),
											data.getUrl(),
											data.getCategory());
									break;
								default:
									break;
							}
						}
						break;
						default:
							break;

					}
				}

			});
		}
		// Refreshed on every access, so a change to the warning setting reaches the next queued
		// operation without recreating the queue.
		operationQueue.setExtendedChecks(isWarningEnabled());
		return operationQueue;
	}

	private void handleCategory(String browserPackageName, String url, UrlCategory2 category) {
		switch (category) {
			case ESET_LEAVE_PAGE:
				// about:blank is opened first, then the page BlockedPageHelper gives for this
				// browser.
				openUri(browserPackageName, Uri.parse("about:blank"));
				openDefaultPage(browserPackageName);
				break;
			case ESET_UNBLOCK_PAGE:
				proceedAnyway(browserPackageName);
				openDefaultPage(browserPackageName);
				break;
			case MALWARE:
			case PHISHING:
			case SCAM:
				// Each blocked category continues into the SAFE case, so recordLeavePage counts
				// every resolved check, blocked or not.
				showBlockedPage(browserPackageName, url, category);
				// falls through
			case SAFE:
				recordLeavePage(browserPackageName);
				break;
			default:
				break;
		}

	}

	private void showBlockedPage(String browserPackageName, String url, UrlCategory2 category) {
		// An allowed URL gets no block page and no history item, though the caller still records a
		// leave.
		if (!allowedUrls.contains(url)) {
			openUrl(browserPackageName, url);
			lastBlockedPage = new HistoryItem(url, System.currentTimeMillis(), category,
					browserPackageName);
			StatisticsRecorder.recordStatistic(201);
			CommandBus.post(SettingKeys.SETTING_F, lastBlockedPage);

			ParsedUrl pUrl = ParsedUrl.parse(url);
			// The block page is given only the scheme and domain, while the history item above
			// keeps the full URL.
			UrlCategorization result = new UrlCategorization(pUrl.getScheme() + "://"
					+ pUrl.getDomain(), category);
			Uri uri = BlockedPageHelper.buildBlockedPageUri(browserPackageName, result);
			// Falls back to BlockedPageHelper.showBlockedPage with the full URL when no URI can be
			// built or the browser cannot open it.
			if (uri == null || !openUri(browserPackageName, uri)) {
				BlockedPageHelper.showBlockedPage(new UrlCategorization(url, category));
			}
		}
	}

	private void proceedAnyway(String browserPackageName) {
		if (lastBlockedPage != null) {
			String blockedUrl = lastBlockedPage.getPage();
			allowedUrls.add(blockedUrl);
			lastBlockedPage.setUserAction(ProceedChoice.PROCEED_ANYWAY);
			CommandBus.post(SettingKeys.SETTING_G, lastBlockedPage);
			// Each proceed raises the newItemsCount setting by one.
			Settings3.setValue(AntiphishingSettings.newItemsCount, Settings3
					.getValue(AntiphishingSettings.newItemsCount) + 1);
			openUri(browserPackageName, Uri.parse((blockedUrl.startsWith("http://")
					|| blockedUrl.startsWith("https://") ? "" : "http://") + blockedUrl));
		}
	}

	private void recordLeavePage(String browserPackageName) {
		StatisticsRecorder.recordStatistic(200);
		CommandBus.post(SettingKeys.STRING_SETTING_I, browserPackageName);
	}

	private boolean isWarningEnabled() {
		return Settings3.getValue(AntiphishingSettings.warningEnabled);
	}

	private void openDefaultPage(String browserPackageName) {
		openUri(browserPackageName, BlockedPageHelper.getBlockedPageUri(browserPackageName));
	}

}
