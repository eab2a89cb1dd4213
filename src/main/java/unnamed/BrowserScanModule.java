/*
 * Starts a browser rescan when an added, updated or removed package is a browser, runs the rescan
 * through a LoadItemsTask built on first use, and publishes the result over CommandBus. The
 * scanning flag gates requests: requestBrowserScan sets it and only saveBrowsers clears it, so a
 * request that arrives mid-scan is dropped, not queued. Before the load task is scheduled,
 * startScan runs a BrowserScanTask whose background step sets scanFinished.
 */
package unnamed;

import android.os.AsyncTask;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

public class BrowserScanModule extends AbstractHandlerOwner
{
	/**
	 * Set from the AsyncTask's background thread and read by the loop in startScan.
	 */
	private boolean scanFinished = false;
	private boolean scanning = false;

	private LoadItemsTask operationQueue;
	private BrowserScanTask scanTask;

	/**
	 * Only the first call creates and executes a BrowserScanTask, because scanTask is never reset
	 * to null; later calls do nothing.
	 */
	private void startScan() 
	{
		if (scanTask == null)
		{
			scanTask = new BrowserScanTask(this);
			scanTask.execute();
			int attempts = 22;
			// Repeats while 22 is at least Clock.getSdkVersion(), and leaves once scanFinished is
			// true.
			while ( attempts >= Clock.getSdkVersion() )
			{
				if (scanFinished) {
					break;
				}
			}
		}
	}

	private void setScanFinished(boolean finish) {
		scanFinished = finish;
	}

	public static class BrowserScanTask extends AsyncTask<Void,Void,Void> {

		private BrowserScanModule module;

		public BrowserScanTask(BrowserScanModule module) {
			this.module = module;
		}

		@Override
		protected Void doInBackground(Void... aVoid) {
			module.setScanFinished(true);
			return null;
		}

	}
	
	
	/**
	 * Handles changed installed/uninstalled application.
	 *
	 * @param installedItem
	 * 		Installed/uninstalled application.
	 */
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${317}")
	public void onAppInstalled(InstalledApplication installedItem)
	{
		AppIcons iconsComponent = Components.getComponent(AppIcons.class);
		if (iconsComponent.isBrowserPackage(installedItem.getPackageName()))
		{
			requestBrowserScan();
		}
	}

	/**
	 * Handles changed installed/uninstalled application.
	 *
	 * @param installedItem
	 * 		Installed/uninstalled application.
	 */
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${318}")
	public void onAppUpdated(InstalledApplication installedItem)
	{
		AppIcons iconsComponent = Components.getComponent(AppIcons.class);
		// A package that is still installed is handled as a fresh install; otherwise it is matched
		// against the published browser list.
		if (iconsComponent.isPackageInstalled(installedItem.getPackageName()))
		{
			onAppInstalled(installedItem);
		}
		else
		{
			onBrowserPackageChanged(installedItem.getPackageName());
		}
	}

	/**
	 * Handles changed installed/uninstalled application.
	 *
	 * @param packageName
	 * 		Package name of installed/uninstalled application.
	 */
	@Handler(declaredIn = ExtendedEventTypes.class, key = "${319}")
	public void onBrowserPackageChanged(String packageName)
	{
		List<BrowserInfo> browserList = (List<BrowserInfo>)CommandBus.execute(ExtendedEventTypes.BROWSERS);

		// A null list skips the check, so the package change starts no scan.
		if (browserList != null)
		{
			for (BrowserInfo browserItem : browserList)
			{
				if (browserItem.getPackageName().equals(packageName))
				{
					requestBrowserScan();
					break;
				}
			}
		}
	}

	/**
	 * Requests scan for browser item.
	 */
	@Handler(declaredIn = EventTypes.class, key = "${238}")
	public void requestBrowserScan()
	{
		if (scanning) {
			// ignore request if already started
		} else
		{
			scanning = true;
			startScan();
			TaskScheduler.runTaskWithParams(getBrowserTask(), new BrowserList2());
		}


	}

	/**
	 * @return - Browser Task instance. Creates it if needed.
	 */
	private LoadItemsTask getBrowserTask()
	{
		if (operationQueue == null)
		{
			operationQueue = new LoadItemsTask();
			operationQueue.setListener(new WorkerTask.ResultListener()
			{
				@Override
				public void onResult(int resultCode, Object resultData)
				{
					// Codes -3 and -2 both carry a BrowserList2 and publish it; any other code
					// leaves scanning set, so later requests keep being ignored.
					switch (resultCode)
					{
						case -3:
						case -2:
							BrowserList2 browser = (BrowserList2)resultData;
							saveBrowsers(browser.getBrowsers());
							break;
					}
				}
			});
		}

		return operationQueue;
	}

	/**
	 * Publishes scanned browsers and allows a new scan.
	 *
	 * @param scanResult
	 * 		Scanned browsers.
	 */
	private void saveBrowsers(List<BrowserInfo> scanResult)
	{
		scanning = false;
		CommandBus.execute(ExtendedEventTypes.BROWSERS, scanResult);
	}
}
