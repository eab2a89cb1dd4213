/*
 * Base of the screen pages. It binds a content controller to a PageFragment frame and keeps the
 * frame's action bar in step with it: header, status, help button and bottom buttons. It also
 * routes back and open-page requests. attachPage must run first. Until then, the setters that
 * check pageFragment do nothing. attachPage also registers the page on CommandBus, so the
 * annotated handlers get events until cleanUp unregisters it. Navigation goes to a PageNavigation
 * when one is set, and to the frame otherwise. Many methods are further names that forward to
 * openPage, setPageStatus, setButtons, setHelpPage or setStatusEvent.
 */
package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;

public abstract class BasePage extends ListenableController implements ActionConfirmer, ActionProvider, ToolbarScreen.ActionListener, BaseController.ModeChangeListener, BaseController.ClickListener, StateSerializable<StateKey>, ClickReceiver {

	private PageFragment pageFragment;
	/**
	 * Clock time stored by markRefreshTime. It starts at 0, so the first checkAutoRefresh passes
	 * the time test once the clock is past 100.
	 */
	private long lastRefreshTime;
	/**
	 * When true, setHeaderTitle and setHeaderText leave the header as it is.
	 */
	private boolean headerLocked;
	/**
	 * When true, setButtons and hideBottomButtons leave the bottom buttons as they are.
	 */
	private boolean bottomButtonsLocked;
	/**
	 * When non-null, the HELP action opens this page. When null, onAction ignores HELP.
	 */
	private HelpPage helpPage;
	/**
	 * One-shot flag set through setShouldRestore and read and cleared only by consumeRestoreFlag.
	 */
	private boolean shouldRestore;
	/**
	 * Cleared in cleanUp, so goBack no longer reaches the frame after that.
	 */
	private boolean active = true;
	/**
	 * Setting key whose value updatePageStatus shows as the status. Null means UNDEFINED.
	 */
	private DefaultKey<Severity> pageStatusEvent;
	/**
	 * When set, it takes back, open-page and open-path requests instead of the frame.
	 */
	private PageNavigation pageNavigation;

	/**
	 * Called by attachPage, setCurrentRights, onModeChanged, refreshHelpPage and lacksRight, so it
	 * must return the content controller before any of them runs.
	 */
	public abstract BaseContentFragment getController();

	@Override
	public BaseController getFragment() {
		return getController();
	}

	/**
	 * Lets the frame keep navigating, then reads the current rights from CommandBus, gives them to
	 * the frame and the content, and resumes the content so it can pick them up.
	 */
	@Handler(declaredIn = CoreEvents.class, key = "${310}")
	public void onAccessRightsChanged() {
		if (pageFragment != null) {
			pageFragment.navigateWhileAllowed(true);
		}
		AccessRights currentAccessRights = CommandBus.execute(LicenseProperties.ACCESS_RIGHTS)
				.getResult();
		setCurrentRights(currentAccessRights);
		refreshHelpPage();
	}

	/**
	 * Enables or disables the frame's buttons as validity changes. It reads getPageFragment at
	 * call time, so it needs an attached frame.
	 */
	public class ValidityCallback implements ValidityListener {
		@Override
		public void onValidityChanged(boolean isValid) {
			getPageFragment().setButtonsEnabled(isValid);
		}
	}

	public BaseController.ClickListener getHeaderBar() {
		return this;
	}

	/**
	 * Only resumes the content controller. Both attachPage and onAccessRightsChanged rely on this
	 * to refresh the content after new rights.
	 */
	public void refreshHelpPage() {
		getController().onResume();
	}

	/**
	 * Reads the action bar through getPageFragment without a null check, so it needs an attached
	 * frame.
	 */
	@Handler(declaredIn = EventKeys.class, key = "${760}")
	public void setPageStatus(Severity status) {
		getPageFragment().getActionBar().setStatus(status);
	}

	public void setHeaderLocked(boolean headerLocked) {
		this.headerLocked = headerLocked;
	}

	public void setBottomButtonsLocked(boolean bottomButtonsLocked) {
		this.bottomButtonsLocked = bottomButtonsLocked;
	}

	public void setHeaderTitle(int headerId) {
		if (!headerLocked && pageFragment != null) {
			pageFragment.getActionBar().setHeader(headerId);
		}
	}

	public void setHeaderText(String headerText) {
		if (!headerLocked && pageFragment != null) {
			pageFragment.getActionBar().setHeader(headerText);
		}
	}

	public void setDarkMode(boolean isDarkMode) {
		if (pageFragment != null) {
			pageFragment.setDarkMode(isDarkMode);
		}
	}

	/**
	 * Stores the help page. With a frame attached, it also adds HELP as a fixed action-bar button.
	 * Passing null adds nothing, and onAction then ignores HELP.
	 */
	protected void setHelpPage(HelpPage helpPage) {
		this.helpPage = helpPage;
		if (helpPage != null && pageFragment != null) {
			pageFragment.getActionBar().addFixedButtons(
					PageButtons.listOf(new PageButton[]{ActionButtons.HELP}), true);
		}
	}

	protected void setHelpTopic(HelpPage helpPage) {
		setHelpPage(helpPage);
	}

	protected void openHelp(HelpPage helpPage) {
		showHelpPage(helpPage);
	}

	public boolean hasHelpPage() {
		return helpPage != null;
	}

	protected HelpPage getHelpPage() {
		return helpPage;
	}

	public void setButtons(PageButton buttonLeft, PageButton buttonRight) {
		if (!bottomButtonsLocked && pageFragment != null) {
			pageFragment.setButtons(buttonLeft, buttonRight);
		}
	}

	public void hideBottomButtons() {
		if (!bottomButtonsLocked && pageFragment != null) {
			pageFragment.resetButtons();
		}
	}

	public void setPageNavigation(PageNavigation pageNavigation) {
		this.pageNavigation = pageNavigation;
	}

	/**
	 * The frame is stored first because every later step reads it. The action listener and license
	 * mode are set before the toolbar is reset to STANDARD with UNDEFINED status and a hidden
	 * bottom bar. The presenter and content attach before rights are applied and the content
	 * resumes. Only then is the page registered on CommandBus, so its handlers start after setup.
	 */
	public void attachPage(PageFragment pageFrame) {
		pageFragment = pageFrame;

		pageFrame.getActionBar().setActionListener(this);
		onModeChanged(LicenseUtils2.getLicenseType());

		getPageFragment().getActionBar().setMode(
				ToolbarScreen.Mode.STANDARD);
		setPageStatus(Severity.UNDEFINED);

		getPageFragment().getActionBar().setBottomVisible(false);
		getPageFragment().getActionBar().getPresenter().attach(pageFrame);
		getController().attach(pageFrame);

		AccessRights currentAccessRights = CommandBus.execute(LicenseProperties.ACCESS_RIGHTS)
				.getResult();

		setCurrentRights(currentAccessRights);
		getController().onResume();
		CommandBus.registerHandler(this);

		// Padding is set here only for a frame without a dark toolbar. onOrientationChanged covers
		// the dark-toolbar padding on tablets.
		if (!pageFrame.usesDarkToolbar()) {
			getController().applyContentPadding(R.dimen.page_padding);
		}

		setDarkMode(false);
	}

	/**
	 * Hands a command dispatched before this page was on the bus (see CommandBus.getHandler) to
	 * this page's own handlers. Null, when none was dispatched, is ignored.
	 */
	protected void registerHandler(Command command) {
		if (command != null) {
			CommandBus.dispatchTo(this, command);
		}
	}

	/**
	 * Acts only on tablets with an attached frame. It re-applies content padding, picking the
	 * dark-toolbar value when the frame uses one.
	 */
	@Handler(declaredIn = EventKeys.class, key = "SCREEN_ORIENTATION_CHANGED")
	public void onOrientationChanged(int orientation) {
		if (ActivationCache.isTablet() && getPageFragment() != null) {
			getController().applyContentPadding(getPageFragment().usesDarkToolbar() ?
					R.dimen.page_padding_dark_toolbar : R.dimen.page_padding);
		}
	}

	/**
	 * Subscribes to PAGE_STATUS_CHANGED for the key and shows its current value at once. The field
	 * is set before updatePageStatus because that method reads it.
	 */
	protected void setStatusEvent(DefaultKey<Severity> pageStatusEvent) {
		CommandBus.subscribe(this, EventKeys.PAGE_STATUS_CHANGED, pageStatusEvent);
		this.pageStatusEvent = pageStatusEvent;
		updatePageStatus();
	}

	protected void updatePageStatus() {
		Severity status = Severity.UNDEFINED;
		if (pageStatusEvent != null) {
			status = CommandBus.getValue(pageStatusEvent);
		}
		setPageStatus(status);
	}

	/**
	 * The frame gets the rights only when attached. The content always gets them.
	 */
	protected void setCurrentRights(AccessRights currentAccessRights) {
		if (getPageFragment() != null) {
			getPageFragment().setCurrentRights(currentAccessRights);
		}
		getController().setCurrentRights(currentAccessRights);
	}

	protected void setPageFragment(PageFragment pageFrameFragment) {
		this.pageFragment = pageFrameFragment;
	}

	/**
	 * Refreshes only when more than 100 clock units have passed since markRefreshTime and the
	 * restore flag is set. The time test runs first, so an early call leaves the flag for a later
	 * one. Example: last refresh at 1000. At 1100 nothing happens, because 1100 < 1100 is false.
	 * At 1101 the data is refreshed, the frame reloads and the flag is cleared.
	 */
	public void checkAutoRefresh() {
		if (100L + lastRefreshTime < ComponentRegistry
				.getComponent(Clock.class).getCurrentTime() && consumeRestoreFlag()) {
			CommandBus.execute(LicenseProperties.REFRESH_DATA);
			getPageFragment().reload();
		}
	}

	public void markRefreshTime() {
		lastRefreshTime = AppContext.getService(Clock.class).getCurrentTime();
	}

	@Override
	public void onItemClick(int senderId) {
	}

	/**
	 * BACK goes back. HELP opens help only when a help page is set. Any other code is ignored.
	 */
	@Override
	public void onAction(int action) {
		if (action == ActionButtons.BACK.getCode()) {
			goBack();
		} else if (action == ActionButtons.HELP.getCode()
				&& helpPage != null) {
			showHelpPage(helpPage);
		}
	}

	/**
	 * A PageNavigation takes precedence. Otherwise the frame goes back only while the page is
	 * active and attached.
	 */
	public void goBack() {
		if (pageNavigation != null) {
			pageNavigation.onBack();
		} else {
			if (active && pageFragment != null) {
				pageFragment.goBack();
			}
		}
	}

	/**
	 * Calls the onHide hook, then refreshes the data once if the restore flag was set, clearing
	 * the flag.
	 */
	public void requestAccessIfNeeded() {
		onHide();
		if (consumeRestoreFlag()) {
			CommandBus.execute(LicenseProperties.REFRESH_DATA);
		}
	}

	/**
	 * Runs when the page is taken off the screen, before it is destroyed; pages override it.
	 */
	public void onHide() {
	}

	public PageFragment getPageFragment() {
		return pageFragment;
	}

	public void openPage(Class<?> pageType) {
		openPage(pageType, (StateWriter<StateKey>) null);
	}

	/**
	 * Goes to the PageNavigation if set, else to the frame. With neither, the request is dropped.
	 */
	public void openPage(Class<?> pageType, StateWriter<StateKey> params) {
		if (pageNavigation != null) {
			pageNavigation.onOpenPage(pageType, params);
		}
		else if (pageFragment != null) {
			pageFragment.navigateToController(pageType, params);
		}
	}

	/**
	 * Routed like openPage: PageNavigation first, then the frame, otherwise dropped.
	 */
	public void openPath(GuiModuleNavigationPath path) {
		if (pageNavigation != null) {
			pageNavigation.onOpenPath(path);
		} else if (pageFragment != null) {
			pageFragment.navigateTo(path);
		}
	}

	/*
	 * The names the pages use for opening a page or a path, setting the status, the bottom
	 * buttons and the help page, and asking for an access right.
	 */
	/**
	 * The content of the page, as getController returns it.
	 */
	public BaseContentFragment getContent() {
		return getController();
	}

	public BaseContentFragment getContentFragment() {
		return getController();
	}

	public void onItemClick(Class<?> pageType) {
		openPage(pageType);
	}

	public void setFragment(PageFragment pageFrame) {
		attachPage(pageFrame);
	}

	public void navigateTo(Class<?> pageType) {
		openPage(pageType);
	}

	public void navigateTo(GuiModuleNavigationPath path) {
		openPath(path);
	}

	public void navigateToController(Class<?> pageType, StateWriter<StateKey> params) {
		openPage(pageType, params);
	}

	public void showPage(Class<?> pageType) {
		openPage(pageType);
	}

	public void showPage(Class<?> pageType, StateWriter<StateKey> params) {
		openPage(pageType, params);
	}

	public void openController(Class<?> pageType) {
		openPage(pageType);
	}

	public void navigateToPage(Class<?> pageType) {
		openPage(pageType);
	}

	public void openPageClass(Class<?> pageType) {
		openPage(pageType);
	}

	public void setSeverity(Severity status) {
		setPageStatus(status);
	}

	public void setStatus(Severity status) {
		setPageStatus(status);
	}

	protected void setStatusSetting(DefaultKey<Severity> pageStatusEvent) {
		setStatusEvent(pageStatusEvent);
	}

	protected void observe(DefaultKey<Severity> pageStatusEvent) {
		setStatusEvent(pageStatusEvent);
	}

	protected void setSettingKey(DefaultKey<Severity> pageStatusEvent) {
		setStatusEvent(pageStatusEvent);
	}

	protected void setStateSource(DefaultKey<Severity> pageStatusEvent) {
		setStatusEvent(pageStatusEvent);
	}

	public void setBottomButtons(PageButton buttonLeft, PageButton buttonRight) {
		setButtons(buttonLeft, buttonRight);
	}

	public void showButtons(PageButton buttonLeft, PageButton buttonRight) {
		setButtons(buttonLeft, buttonRight);
	}

	public void setFooterButtons(PageButton buttonLeft, PageButton buttonRight) {
		setButtons(buttonLeft, buttonRight);
	}

	protected void setHelpUrl(HelpPage helpPage) {
		setHelpPage(helpPage);
	}

	protected void setPageController(HelpPage helpPage) {
		setHelpPage(helpPage);
	}

	protected void setHelp(HelpPage helpPage) {
		setHelpPage(helpPage);
	}

	public void requestAccess(AccessRight requestedAccessRight, ActionConfirmer.Callback accessGrantedCallback) {
		confirm(requestedAccessRight, accessGrantedCallback);
	}

	/**
	 * Posts SHOW_HELP with the page on CommandBus. Showing it is left to whatever handles that
	 * event.
	 */
	public void showHelpPage(HelpPage helpPage) {
		CommandBus.post(EventTypes.SHOW_HELP, helpPage);
	}

	@Override
	public AccessRight getActionKind() {
		return AccessRight.EVERYONE;
	}

	public boolean isVisibleToUser() {
		return true;
	}

	@Override
	public void saveState(StateWriter<StateKey> stateToSave) {

	}

	@Override
	public void restoreState(StateReader<StateKey> stateToRestore) {

	}

	/**
	 * Executes PAGE_CLOSED on the bus whenever the page reports it was closed.
	 */
	@Override
	public void onClosed() {
		CommandBus.execute(EventKeys.PAGE_CLOSED);
	}

	/**
	 * The content gets the license category before the onLicenseCategoryChanged hook runs, so
	 * overrides see updated content.
	 */
	@Override
	public void onModeChanged(LicenseCategory type) {
		getController().setAccessMode(type);
		onLicenseCategoryChanged(type);
	}

	/**
	 * Called after a license mode change has been applied to the content.
	 */
	public void onLicenseCategoryChanged(LicenseCategory type) {
	}

	public AuthorizationMode getSessionScope() {
		return AuthorizationMode.SESSION;
	}

	public void setShouldRestore(boolean shouldRestore) {
		this.shouldRestore = shouldRestore;
	}

	/**
	 * Returns the flag and clears it, so a true is seen by only one caller. checkAutoRefresh and
	 * requestAccessIfNeeded share it.
	 */
	private boolean consumeRestoreFlag() {
		final boolean result = shouldRestore;
		shouldRestore = false;
		return result;
	}

	protected boolean lacksRight(AccessRight accessRight) {
		return getController().lacksRight(accessRight);
	}

	/**
	 * Without an attached frame the request is dropped and the callback is never invoked.
	 */
	@Override
	public void confirm(AccessRight requestedAccessRight,
			ActionConfirmer.Callback accessGrantedCallback) {
		if (pageFragment != null) {
			pageFragment.requestAccess(requestedAccessRight, accessGrantedCallback);
		}
	}

	/**
	 * After super, the page is inactive and detached, so goBack and the frame setters no longer
	 * touch the old frame.
	 */
	@Override
	protected void cleanUp() {
		super.cleanUp();
		active = false;
		pageFragment = null;
		// attachPage put the page on the bus; a page taken off the screen handles no more events.
		CommandBus.unregisterHandler(this);
	}

	/**
	 * Each default only logs an error, so subclasses override the routes they handle. As an inner
	 * class, each instance belongs to one page.
	 */
	public abstract class PageNavigation {
		public void onBack() {
			Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${578}"});
		}

		public void onOpenPage(Class<?> pageType, StateWriter<StateKey> params) {
			Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${579}"});
		}

		public void onOpenPath(GuiModuleNavigationPath path) {
			Logger.log(LogZones.FLAG_ERROR, getClass(), new Object[]{"${580}"});
		}

	}
}
