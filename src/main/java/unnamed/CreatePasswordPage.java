package unnamed;

import android.view.View;
import android.widget.EditText;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

/**
 * Creates the security password. Save stores it (hashed by AccessRightsController) and moves on;
 * outside a wizard the page goes back.
 */
@AnalyticsName("Create Password")
public class CreatePasswordPage extends AbstractWizardPage {

	private ValidityListener wizardState;

	private final PasswordFieldsController validator = new PasswordFieldsController();

	private final BaseContentFragment passwordView = new BaseContentFragment(R.layout.create_password_page) {
		@Override
		public void bindViews(View rootView) {
			super.bindViews(rootView);
			validator.bindFields(rootView, true);
			FragmentRefreshAction validatingTextWatcher = new FragmentRefreshAction(this);
			((EditText) rootView.findViewById(R.id.password)).addTextChangedListener(validatingTextWatcher);
			((EditText) rootView.findViewById(R.id.password_confirm)).addTextChangedListener(validatingTextWatcher);
		}

		@Override
		protected void validate() {
			notifyValidation(getRootView() != null && validator.isPasswordValid());
		}
	};

	@Override
	public BaseController getFragment() {
		return getController();
	}

	@Override
	public BaseContentFragment getController() {
		return passwordView;
	}

	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);
		if (wizardState == null) {
			wizardState = new BasePage.ValidityCallback();
		}
		setHeaderTitle(R.string.menu_security_password);
		setButtons(null, ToolbarButtons.saveButton);
		passwordView.setClickListener(this);
		passwordView.setValidationListener(wizardState);
	}

	@Override
	public void setWizardController(WizardController wizardController) {
		wizardState = wizardController.getSettings();
		super.setWizardController(wizardController);
	}

	@Override
	public void onItemClick(int senderId) {
		if (senderId == ToolbarButtons.saveButton.getId() && validator.isPasswordValid()) {
			String password = ((EditText) passwordView.getRootView().findViewById(R.id.password)).getText().toString().trim();
			CommandBus.send(EventTypes.setPassword, new PasswordHash(password, HashType.NO_HASH));
			goNext();
		}
	}

	@Override
	protected void cleanUp() {
		wizardState = null;
		passwordView.setValidationListener(null);
		super.cleanUp();
	}
}
