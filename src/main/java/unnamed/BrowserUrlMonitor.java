package unnamed;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.quanorix.commoncore.core.accessibility.CoreAccessibilityService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows the page the listed browsers show by reading their address bar through the
 * accessibility service, as their prescriptions tell, and reports each page to the listener.
 */
public class BrowserUrlMonitor implements CoreAccessibilityService.AccessibilityEventObserver {

	public interface UrlListener {
		void onUrlChanged(String browserPackage, String url);
	}

	private UrlListener listener;

	/**
	 * Address bar view id by browser package.
	 */
	private final Map<String, String> urlViewIds = new HashMap<String, String>();

	private CoreAccessibilityService service;

	public void setListener(UrlListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts following the browsers that have a readable address bar.
	 */
	public void setBrowsers(List<BrowserInfo> browsers) {
		PrescriptionManager prescriptions = getPrescriptions();
		synchronized (urlViewIds) {
			urlViewIds.clear();
			for (BrowserInfo browser : browsers) {
				PrescriptionItem prescription = prescriptions.getPrescription(browser.getPackageName());
				if (prescription != null && !StringUtils.isBlank(prescription.getUrlViewId())) {
					urlViewIds.put(browser.getPackageName(), prescription.getUrlViewId());
				}
			}
		}
		register();
	}

	public void clearBrowsers() {
		synchronized (urlViewIds) {
			urlViewIds.clear();
		}
		unregister();
	}

	/**
	 * Publishes the browsers whose address bar can be read; the monitor counts as ready while the
	 * accessibility service runs.
	 */
	public ResultObservable<List<BrowserInfo>> filterSupported(List<BrowserInfo> browsers) {
		CommandBus.setValue(ExtendedEventTypes.BROWSER_MONITOR_READY,
				AppContext.getComponent(CoreAccessibilityService.class) != null);
		return getPrescriptions().filterReadable(browsers);
	}

	private void register() {
		CoreAccessibilityService current = AppContext.getComponent(CoreAccessibilityService.class);
		if (current != service) {
			unregister();
			service = current;
		}
		if (service != null) {
			service.registerAccessibilityEventObserver(this);
		}
	}

	private void unregister() {
		if (service != null) {
			service.unregisterAccessibilityEventObserver(this);
			service = null;
		}
	}

	@Override
	public int getEventTypeMask() {
		return AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED | AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
	}

	@Override
	public long getNotificationTimeout() {
		return 50;
	}

	@Override
	public void onEvent(AccessibilityEvent event) {
		final String packageName = event.getPackageName() != null ? event.getPackageName().toString() : null;
		final String viewId;
		synchronized (urlViewIds) {
			viewId = packageName != null ? urlViewIds.get(packageName) : null;
		}
		if (viewId != null && service != null) {
			service.requestRootInActiveWindowAsync(new CoreAccessibilityService.RootWindowHandler<String>() {
				@Override
				public String processRootWindow(AccessibilityNodeInfo root) {
					return readUrl(root, packageName, viewId);
				}

				@Override
				public void onResult(String url) {
					if (listener != null) {
						listener.onUrlChanged(packageName, url);
					}
				}
			});
		}
	}

	/**
	 * @return the text of the address bar, or null when the window is not the browser's or shows
	 * no address.
	 */
	private static String readUrl(AccessibilityNodeInfo root, String packageName, String viewId) {
		String result = null;
		if (root.getPackageName() != null && packageName.equals(root.getPackageName().toString())) {
			List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(viewId);
			if (nodes != null) {
				for (AccessibilityNodeInfo node : nodes) {
					CharSequence text = node.getText();
					if (result == null && text != null && !StringUtils.isBlank(text.toString())) {
						result = text.toString().trim();
					}
				}
			}
		}
		return result;
	}

	private static PrescriptionManager getPrescriptions() {
		return ComponentRegistry.get(PrescriptionManager.class);
	}
}
