/*
 * Reports itself as optional, always supported and always ready, and enabling, reset, setItems and
 * clear do nothing. prepareItems defers to PrescriptionManager.filterBuiltIn, whose instance is
 * fetched from ComponentRegistry on first use and then reused.
 */
package unnamed;

import java.util.List;

public class ServiceUrlHandler implements UrlHandler {
	private PrescriptionManager service;

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	@Override
	public void reset() {
	}

	@Override
	public boolean isOptional() {
		return true;
	}

	@Override
	public void setItems(List<BrowserInfo> browsers) {
	}

	@Override
	public void clear() {
	}

	@Override
	public ResultObservable<List<BrowserInfo>> prepareItems(List<BrowserInfo> browsers) {
		return getService().filterBuiltIn(browsers);
	}

	@Override
	public boolean isReady() {
		return true;
	}

	private PrescriptionManager getService() {
		if (service == null) {
			service = ComponentRegistry.get(PrescriptionManager.class);
		}
		return service;
	}
}
