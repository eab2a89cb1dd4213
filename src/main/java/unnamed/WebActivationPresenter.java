package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

/**
 * Content of the trial activation page: what the trial is and the account it is registered to.
 */
public class WebActivationPresenter extends BaseContentFragment {

    public WebActivationPresenter() {
        super(R.layout.activation_page_web);
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        ((TextView) rootView.findViewById(R.id.activation_web_account))
                .setText(ComponentRegistry.getComponent(RegistrationPage.class).getEmail());
    }
}
