package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

/**
 * Page of an activation that continues outside the app, in the store: it tells the user so, and
 * its right button starts the purchase.
 */
public class ExternalActivationPage extends ActivationBasePage {
    @Override
    protected Object createPageContent() {
        return new BaseContentFragment(R.layout.activation_page_external);
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setButtons(null, useAlternateRight() ? alternateRightButton : rightButton);
    }
}
