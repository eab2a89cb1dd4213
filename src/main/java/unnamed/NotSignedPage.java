package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

/**
 * Page shown when the user is not signed in. Offers to sign in to an existing account or to create a new one.
 */
@AnalyticsName("Not signed")
public class NotSignedPage extends AbstractWizardPage {
    /**
     * Event signalling new account registration (after user presses "Create new account")
     */
    public static final Event REGISTER_NEW_ACCOUNT = new Event("REGISTER_NEW_ACCOUNT", true).setForwardEvent(true);
    /**
     * Event signalling user wants to login (after user presses "Sign in to existing account")
     */
    public static final Event SIGN_IN_ACTION = new Event("SIGN_IN_TO_EXISTING_ACCOUNT").setForwardEvent(true);
    /**
     * Content view offering the sign-in and create-account buttons.
     */
    private final PortalNotSignedInPage contentView = new PortalNotSignedInPage();

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        setHeaderTitle(R.string.web_portal);
        contentView.setClickListener(this);
    }

    @Override
    public BaseContentFragment getController() {
        return contentView;
    }

    @Override
    public BaseController getFragment() {
        // Returns the same view as getController.
        return getController();
    }

    @Override
    public void onItemClick(int rootId) {
        // Both buttons only send forward events. The wizard flow decides which step follows.
        if (rootId == R.id.sign_in_button) {
            // starts login flow
            sendEvent(SIGN_IN_ACTION);
        } else if (rootId == R.id.create_account_button) {
            // starts registration flow
            sendEvent(REGISTER_NEW_ACCOUNT);
        } else {
            super.onItemClick(rootId);
        }
    }
}
