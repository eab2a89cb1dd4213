/*
 * Base for pages gated by an access right. On attach and on each refreshHelpPage, it asks the bus
 * for the current AccessRights. If the right is missing, it shows an overlay and a single access
 * button; otherwise it shows the subclass's own button or none. Tapping the access button asks for
 * that right through requestAccess.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public abstract class AccessRestrictedPage extends BasePage {

    /**
     * Built during field initialization, so consumeRestoreFlag runs before a subclass's fields are
     * set. create(0, x) picks the (iconId, labelId) overload, so the label id becomes the button
     * code: x = 7 gives code 7, and x = 0 gives -1.
     */
    private final PageButton buttonAction = PageButtons.create(0, consumeRestoreFlag());

    @Override
    public BaseContentFragment getController() {
        return getFragment3();
    }

    @Override
    public BaseController getFragment() {
        return getFragment3();
    }

    private void superOnResume() {
        // Lets the anonymous listener in refreshHelpPage reach the superclass version; calling
        // refreshHelpPage itself there would re-enter this override.
        super.refreshHelpPage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setListener((StateChangedListener) null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(int senderId) {
        if (senderId == buttonAction.getCode()) {
            requestAccess(getAccessRight(), null);
        }
    }

    private void setListener(final StateChangedListener listener) {
        AccessRights rights = CommandBus.dispatch(EventTypes.accessRightsCommand).getResult();

        boolean isReadOnly = !rights.isAllowed(getAccessRight());
        getFragment3().setOverlayVisible(isReadOnly);

        if (isReadOnly) {
            if (listener != null) {
                listener.onStateChanged();
            }
            showReadOnlyButtons();
        } else {
            showNormalButtons();
            if (listener != null) {
                listener.onStateChanged();
            }
        }
    }

    /**
     * Shows the access action button.
     */
    private void showReadOnlyButtons() {
        setBottomButtons(null, buttonAction);
    }

    @Override
    public void refreshHelpPage() {
        setListener(new StateChangedListener() {
            @Override
            public void onStateChanged() {
                superOnResume();
            }
        });
    }

    protected abstract int consumeRestoreFlag();

    protected abstract PageButton getButton();

    protected abstract AccessRight getAccessRight();

    /**
     * Shows original buttons
     */
    protected void showNormalButtons() {
        if (getButton() == null) {
            hideBottomButtons();
        } else {
            setBottomButtons(null, getButton());
        }
    }

    public abstract OverlayScreen getFragment3();

    public static interface StateChangedListener {

        public void onStateChanged();
    }

}
