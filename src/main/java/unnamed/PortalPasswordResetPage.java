/*
 * Wizard page showing the static portal password reset layout under the web portal title, with no
 * view logic of its own.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class PortalPasswordResetPage extends AbstractWizardPage {

    private final BaseContentFragment portalView;

    public PortalPasswordResetPage() {
        // The layout is used as a plain BaseContentFragment with no subclass binding.
        portalView = new BaseContentFragment(R.layout.portal_password_reset_page);

    }

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return portalView;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.web_portal_menu);
    }
}
