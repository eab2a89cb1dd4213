/*
 * Base for StateSerializable pages shown on a CardScreen. Every controller getter returns the
 * screen from getFragment2, and the small helpers forward titles, buttons, enabling and styling to
 * that same screen. onCreateContent makes the page the screen's authorization handler and shows
 * its divider.
 */
package unnamed;

/**
 * Base page extension with state support.
 */
public abstract class BaseStatefulPage extends PageWithActivity implements StateSerializable<StateKey> {

    @Override
    public BaseContentFragment getController() {
        return getFragment2();
    }

    @Override
    public BaseController getFragment() {
        return getFragment2();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void cleanUp() {
        CardScreen controller = getFragment2();
        // A null screen is skipped; otherwise it is released before the superclass cleans up.
        if (controller != null) {
            controller.release();
        }
        super.cleanUp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public OverlayDialogFragment getPageController() {
        return getFragment2();
    }

    public abstract CardScreen getFragment2();

    @Override
    public void onCreateContent() {
        CardScreen controller = getFragment2();
        controller.setAuthorizationHandler(this);
        controller.setDividerVisible(true);
    }

    protected void setTitle(int value) {
        getFragment2().setTitle(value);
    }

    public void setButtons(PageButton leftButton, PageButton rightButton) {
        getFragment2().setButtons(leftButton, rightButton);
    }

    protected void showProgress() {
        // Only forwards to attachKeyListener on the screen; hideProgress and refreshState likewise
        // forward to the primary and secondary style calls.
        getFragment2().attachKeyListener();
    }

    /**
     * Enables buttons on page controller
     */
    public void setEnabled(boolean enabled) {
        getFragment2().setButtonsEnabled(enabled);
    }

    protected void hideProgress() {
        getFragment2().applyPrimaryStyle();
    }

    protected void refreshState() {
        getFragment2().applySecondaryStyle();
    }
}
