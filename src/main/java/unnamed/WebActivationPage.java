/*
 * Shows the web activation step with the default or alternate left button and the standard right
 * button. The e-mail typed on the registration page becomes the step's argument.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class WebActivationPage extends ActivationBasePage {

    private final WebActivationPresenter presenter = new WebActivationPresenter();

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        // The alternate left button replaces the default only when useAlternateLeft returns true.
        PageButton leftButton = defaultLeftButton;
        if (useAlternateLeft()) {
            leftButton = alternateLeftButton;
        }
        setButtons(leftButton, rightButton);
    }

    @Override
    public BaseContentFragment getController() {
        return presenter;
    }

    @Override
    protected Object createArgs() {
        // The argument is the e-mail address typed on the e-mail page.
        return AppContext.getService(RegistrationPage.class).getEmail();
    }
}
