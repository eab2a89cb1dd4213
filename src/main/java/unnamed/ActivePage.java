package unnamed;

import com.quanorix.ems.R;
import com.quanorix.commongui.gui.common.fragments.PageFragment;

/**
 * Active page layout.
 */
public abstract class ActivePage extends BasePage implements SwitchMenuItem.OnToggleListener, ClickReceiver {

    /**
     * isActive dispatches this key and reads its boolean result.
     */
    private DefaultKey<Boolean> activeChangedEvent;
    private CommandCode<Boolean, NoData> setActiveCommand;

    @Override
    public BaseContentFragment getController() {
        // getMenu is called on every access. It must return the same screen each time,
        // or the listeners and state set in attachPage are lost.
        return getMenu();
    }

    public abstract ButtonScreen getMenu();

    @Override
    public BaseController getFragment() {
        return getMenu();
    }

    /**
     * Creates active page with given active event. It helps to generalize page.
     *
     * @param activeChangedEvent event is fired when active state is changed.
     * @param setActiveCommand   command that sets the active state.
     */
    public ActivePage(DefaultKey<Boolean> activeChangedEvent, CommandCode<Boolean, NoData> setActiveCommand) {
        this.activeChangedEvent = activeChangedEvent;
        this.setActiveCommand = setActiveCommand;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        getMenu().setClickListener(this);
        getMenu().setExpandListener((SwitchMenuItem.OnToggleListener) this);
        getMenu().setMenuListener(this);
        boolean isActive = isActive();
        getMenu().setButtonEnabled(isActive);
        // The footer shows only while the switch is off. The state is read back from the screen
        // right after it is set.
        getMenu().setFooterVisible(!getMenu().isButtonEnabled());

        if (isActive) {
            onActivated();
        }
    }

    protected void onActivated() {

    }

    @Override
    public void setPageStatus(Severity status) {
        // An inactive page always reports UNDEFINED, whatever status is passed.
        super.setPageStatus(!isActive() ? Severity.UNDEFINED : status);
    }

    /**
     * True, if page is active
     */
    protected boolean isActive() {
        return CommandBus.dispatch(activeChangedEvent).booleanValue();
    }

    protected void setActive(boolean active) {
        CommandBus.dispatch(setActiveCommand, active);
    }

    @Override
    public void onToggled(SwitchMenuItem sender) {
        // Only the menu switch is handled; other toggles are ignored.
        if (sender.getRootId() == R.id.base_pager_fragment_primary_item) {
            boolean isMenuSwitchEnabled = getMenu().isButtonEnabled();
            applyMenuSwitch(isMenuSwitchEnabled);
        }
    }

    /**
     * Sets switch enabled.
     *
     * @param enabled sets menu switch enabled.
     */
    protected void setSwitchEnabled(boolean enabled) {
        // Updates the screen first, then applies the same value as a user toggle would.
        getMenu().setButtonEnabled(enabled);
        applyMenuSwitch(enabled);
    }

    /**
     * Applies switch state to device.
     *
     * @param isMenuSwitchEnabled true, if switch is on.
     */
    protected void applyMenuSwitch(boolean isMenuSwitchEnabled) {
        // The active state is written first, so the setPageStatus override, which queries
        // isActive, sees the new value.
        setActive(isMenuSwitchEnabled);

        getMenu().setFooterVisible(!isMenuSwitchEnabled);

        if (isMenuSwitchEnabled) {
            updatePageStatus();
            // Runs on every switch-on, and also from attachPage when the page is already active.
            onActivated();
        } else {
            setPageStatus(Severity.UNDEFINED);
        }
    }
}
