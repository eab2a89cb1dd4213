/*
 * Wraps a ToolbarPresenter behind a page-facing API: the constructor binds it to the given view,
 * makes this object its click receiver, seeds it with the current access rights from the command
 * bus and registers this object for command-bus handlers. Nearly every method forwards to the
 * presenter, and a second group of alias names forwards to the first. The only state kept here
 * besides the presenter is the mode, which refreshSelectionButtons reads.
 */
package unnamed;

import android.view.View;

import com.quanorix.commontools.core.commands.Handler;

import java.util.List;

public class ToolbarScreen extends ListenableController implements ClickReceiver {
    public enum Mode {
        STANDARD,
        SELECTING_ITEMS
    }

    private Mode mode = Mode.STANDARD;
    /**
     * The initializer runs before the constructor body, and an overriding createPresenter runs
     * before the subclass's own fields are initialized, so it must not rely on them.
     */
    private ToolbarPresenter toolbarPresenter = createPresenter();

    public interface ActionListener {
        void onAction(int action);
    }

    @Override
    public BaseController getFragment() {
        // Exposes the presenter as this controller's fragment.
        return getPresenter();
    }

    public ToolbarScreen(View view) {
        this.toolbarPresenter.bindViews(view);
        this.toolbarPresenter.setClickListener(this);

        // Rights are set before any buttons are added, so lock views are correct from the first
        // inflation.
        this.toolbarPresenter.setCurrentRights(CommandBus.getEvent(EventTypes.CURRENT_ACCESS_RIGHTS).getValue());

        CommandBus.registerHandler(this);
    }

    /**
     * Registers this object with the command bus again; the constructor already does so once.
     */
    public void register() {
        CommandBus.registerHandler(this);
    }

    protected ToolbarPresenter createPresenter() {
        return new ToolbarPresenter();
    }

    public ToolbarPresenter getPresenter() {
        return toolbarPresenter;
    }

    /**
     * Handler for a command-bus event: re-reads the current rights first, then rebuilds the fixed
     * buttons and, when shown, the bottom buttons so lock views match the new rights.
     */
    @Handler(declaredIn = ExtendedEventTypes.class, key = "${310}")
    public void refreshBar() {
        this.toolbarPresenter.setCurrentRights(CommandBus.getEvent(EventTypes.CURRENT_ACCESS_RIGHTS).getValue());
        this.toolbarPresenter.refreshButtons();
    }

    /**
     * Whether the toolbar takes part in the nested scrolling of the page content.
     */
    public void setScrollEnabled(boolean enabled) {
        this.toolbarPresenter.getRootView().setNestedScrollingEnabled(enabled);
    }

    public void setHeader(int headerId) {
        this.toolbarPresenter.setTitle(headerId);
    }

    public void setHeader(String header) {
        this.toolbarPresenter.setTitle(header);
    }

    public void setStatus(Severity severity) {
        this.toolbarPresenter.setStatus(severity);
    }

    public void setSelectedCount(int selectedItemsCount) {
        this.toolbarPresenter.setSelectedCount(selectedItemsCount);
    }

    public void setBottomButtons(final List<PageButton> bottomButtons) {
        this.toolbarPresenter.setBottomButtons(bottomButtons);
    }

    public void setBottomVisible(boolean setVisible) {
        this.toolbarPresenter.setBottomVisible(setVisible);
    }

    public void setButtonsVisible(boolean visible) {
        // Forwards to the presenter's visibility flag, which affects the status and selection
        // views and the next setMode, not the button lists.
        setPresenterVisible(visible);
    }

    public void setPresenterVisible(boolean visible) {
        getPresenter().setVisible(visible);
    }

    public int getBottomBarHeight() {
        return this.toolbarPresenter.getBarHeight();
    }

    public boolean isBottomBarVisible() {
        return this.toolbarPresenter.isBottomVisible();
    }

    public void addFixedButtons(List<PageButton> value, boolean addToFront) {
        this.toolbarPresenter.addFixedButtons(value, addToFront);
    }

    public void addOverflowButtons(List<PageButton> value, boolean addToFront) {
        this.toolbarPresenter.addOverflowButtons(value, addToFront);
    }

    public void setFixedButtons(List<PageButton> value) {
        this.toolbarPresenter.setFixedButtons(value);
    }

    public void setButtons(List<PageButton> fixedButtons, List<PageButton> overflowButtons) {
        this.toolbarPresenter.setButtons(fixedButtons, overflowButtons);
    }

    public void setSelectionButtons(List<PageButton> selectionActionButtons) {
        this.toolbarPresenter.setSelectionButtons(selectionActionButtons);
    }

    public void setMode(Mode mode) {
        // The mode is kept here as well for refreshSelectionButtons.
        this.mode = mode;
        this.toolbarPresenter.setMode(mode);
    }

    public void refreshSelectionButtons() {
        // Sends the navigation code matching the stored mode straight to dispatchAction; a
        // menu-button tap instead decides by whether the selection bar is shown.
        if (mode == Mode.SELECTING_ITEMS) {
            this.toolbarPresenter.dispatchAction(ActionButtons.SELECTION_NAVIGATION.getCode());
        } else {
            this.toolbarPresenter.dispatchAction(ActionButtons.NAVIGATION.getCode());
        }
    }

    public void showMenuAction() {
        // Opens the overflow popup if the presenter has built one; otherwise nothing happens.
        this.toolbarPresenter.dispatchAction(ActionButtons.OVERFLOW_MENU.getCode());
    }

    public void dismissMenu() {
        toolbarPresenter.dismissMenu();
    }

    public void setNavEnabled(boolean enable) {
        this.toolbarPresenter.setCheckEnabled(enable);
    }

    public boolean isSelectionActive() {
        return toolbarPresenter.isSelectionVisible();
    }

    public void setActionListener(ActionListener listener) {
        this.toolbarPresenter.setActionListener(listener);
    }

    /*
     * The names the pages use for the header, the navigation button, the status, the icon and
     * the bottom bar.
     */
    public void setMenuItems(List<PageButton> value) {
        // Also clears overflow buttons, as setFixedButtons passes no overflow list.
        setFixedButtons(value);
    }

    public void showActions(List<PageButton> value, boolean addToFront) {
        addFixedButtons(value, addToFront);
    }

    public void setTitle(int headerId) {
        setHeader(headerId);
    }

    public void setBackVisible(boolean visible) {
        // Toggles the check icon and whether the menu button takes taps.
        setNavEnabled(visible);
    }

    public void setSeverity(Severity status) {
        setStatus(status);
    }

    public void setIcon(int resId) {
        setActionIcon(resId);
    }

    public boolean isExpanded() {
        return isBottomBarVisible();
    }

    public int getBarHeight() {
        return getBottomBarHeight();
    }

    public void setActionIcon(int resId) {
        this.toolbarPresenter.setIcon(resId);
    }
}
