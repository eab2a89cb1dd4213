/*
 * Drives a menu page that lists audit features. On attach and on every refresh, it shows or hides
 * each feature's menu item by availability, lets the subclass bind each available feature, and
 * then sets the page status. Switch toggles turn a feature on or off and refresh the menu, while
 * clicks on a feature's item reach the subclass's restoreFeature. menuStatus is shared state:
 * refreshMenu resets it to NORMAL and updateMenuStatus raises it during binding.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;

/**
 * Generic audit menu page
 */
public abstract class AbstractAuditMenuPage<T extends Enum> extends BasePage implements SwitchMenuItem.OnToggleListener, ClickReceiver {
	private final int pageHeader;
	private final HelpPage helpPage;
	private final AuditFeatureSet<T> features;
	private final ProductModule moduleAddress;
	private final AuditMenuFragment menuFragment;
	/**
	 * Reset by each refreshMenu and raised by updateMenuStatus while subclasses bind features; the
	 * final value becomes the page status.
	 */
	private Severity menuStatus;

	public AbstractAuditMenuPage(ProductModule moduleAddress, int pageHeader, int layoutId, HelpPage helpPage, AuditFeatureSet features) {
		// The fragment is built from the same feature set, so it creates a menu item for every
		// entry that refreshMenu later looks up.
		this(moduleAddress, pageHeader, new AuditMenuFragment(features, layoutId), helpPage, features);
	}

	public AbstractAuditMenuPage(ProductModule moduleAddress, int pageHeader, AuditMenuFragment fragment, HelpPage helpPage, AuditFeatureSet features) {
		this.moduleAddress = moduleAddress;
		this.pageHeader = pageHeader;
		this.helpPage = helpPage;
		this.features = features;
		menuFragment = fragment;
	}


	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);
		setHelpPage(helpPage);
		setHeaderTitle(pageHeader);
		menuFragment.setMenuListener(this);
		menuFragment.setExpandListener(this);
		menuFragment.setClickListener(this);
		refreshMenu();
	}

	protected void updateMenuStatus(BaseMenuItem menu, BaseMenuItem.MenuItemStatus status) {
		menu.setStatus(status);
		// Only ATTENTION_REQUIRED raises the page status and nothing lowers it, so one flagged
		// item keeps the page flagged for the whole refresh.
		if (status == BaseMenuItem.MenuItemStatus.ATTENTION_REQUIRED) {
			menuStatus = Severity.ATTENTION_REQUIRED;
		}
	}

	@Override
	public BaseContentFragment getController() {
		return getMenuFragment();
	}

	@Override
	public BaseController getFragment() {
		return getMenuFragment();
	}

	@Override
	public void checkAutoRefresh() {
		super.checkAutoRefresh();
		refreshMenu();
	}

	@Override
	public void onItemClick(int senderId) {
		// Menu item ids double as feature lookup keys; ids that belong to no feature give null and
		// are only passed on.
		AuditFeature2 menuEntry = features.getEntryById(senderId);
		if (menuEntry != null) {
			restoreFeature((T) menuEntry.getFeatureType());
		}
		super.onItemClick(senderId);
	}

	@Handler(declaredIn = NetworkSettings.class, key = "${953}")
	public void onFeaturesChanged() {
		refreshMenu();
	}

	@Override
	public void onToggled(SwitchMenuItem sender) {
		AuditFeature2 switchedMenuEntry = features.getEntryById(sender.getItemId());
		if (switchedMenuEntry != null) {
			// Writes the switch state to the feature, then refreshes so that status and visibility
			// reflect the new setting.
			switchedMenuEntry.setActive(sender.isChecked());
			refreshMenu();
		}
	}

	public AuditMenuFragment getMenuFragment() {
		return menuFragment;
	}

	/**
	 * Called for each available feature when the menu is refreshed.
	 */
	protected abstract void bindFeature(AuditFeature2 feature);

	/**
	 * Called when the menu entry of the given feature is clicked.
	 */
	protected abstract void restoreFeature(T feature);

	protected void refreshMenu() {
		// Starts at NORMAL each time, so a status raised by an earlier refresh does not linger.
		menuStatus = Severity.NORMAL;
		for (AuditFeature2 feature : features.getEntries()) {
			// Expects findMenuItem to return an item for every entry's id, as AuditMenuFragment
			// creates one per entry.
			menuFragment.findMenuItem(feature.getMenuItemResId()).setVisible(feature.isAvailable());
			if (feature.isAvailable()) {
				bindFeature(feature);
			}
		}
		setPageStatus(menuStatus);
	}
}
