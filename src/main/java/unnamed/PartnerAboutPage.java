/*
 * About page variant that builds a customization about screen and, when the current partner
 * matches one fixed partner name, fills in the account email from the registration page.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class PartnerAboutPage extends AboutPage {

    @Override
    protected AboutScreen consumeRestoreFlag() {
        return new CustomizationAboutPage();
    }

    @Override
    public void attachPage(PageFragment pageFragment) {
        super.attachPage(pageFragment);
        if (PartnerChecks.isCurrentPartner("Orange")) {
            getAboutFragment().setEmail(AppContext.getComponent(RegistrationPage.class).getAccountEmail());
        }
    }
}
