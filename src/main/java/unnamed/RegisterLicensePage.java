/*
 * Shows the license registration form with its description hidden and a single register button,
 * and gives the form a summary builder for its info text. Submitting only advances the wizard when
 * the page runs inside one. The keyboard is hidden whenever the page is hidden.
 */
package unnamed;

import android.view.View;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class RegisterLicensePage extends RegistrationFragment {
    public static final PageButton registerButton = PageButtons
            .create(R.id.register_button, 0, R.string.activation_register);

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);
        setHeaderTitle(R.string.activation_register_license);
        getForm().getDescriptionView().setVisibility(View.GONE);
        setButtons(null, registerButton);

        getForm().setInfoBuilder(new ActivationSummary.SummaryBuilder());
    }

    @Override
    public void sendAttributesIfNeeded() {
        if (hasWizardController()) {
            sendEvent(Event.NEXT);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        getPageFragment().hideKeyboard();
    }
}
