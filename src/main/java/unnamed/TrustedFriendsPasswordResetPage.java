/*
 * Wizard page showing the static trusted friends password reset layout under the trusted friends
 * title; the plain BaseContentFragment binds nothing extra.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class TrustedFriendsPasswordResetPage extends AbstractWizardPage {

    private final BaseContentFragment trustedFriendsView;

    public TrustedFriendsPasswordResetPage() {
        trustedFriendsView = new BaseContentFragment(R.layout.trusted_friends_password_reset_page);

    }

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return trustedFriendsView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        // The base attach runs before the title is set, as in the other reset pages.
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.antitheft_trusted_friends);
    }
}
