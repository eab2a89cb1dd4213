/*
 * Consent step of the startup wizard, showing UserConsentPage with Back and Continue. Continue
 * ends the page's session. Back sends EXIT, which StartupFlowBuilder maps to a back transition
 * from the consent step. Any other id is ignored.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("Step 2 - User consent")
public class UserConsentPage2 extends AbstractWizardPage {

	private UserConsentPage consentView = new UserConsentPage();

	@Override
	public BaseController getFragment() {
		return getController();
	}

	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);

		setHeaderTitle(R.string.startup_user_consent);
		// Clicks from the consent view come back to this page's onItemClick.
		consentView.setClickListener(this);
		setButtons(ActionButtons.BACK, ActionButtons.CONTINUE);
	}

	@Override
	public BaseContentFragment getController() {
		return consentView;
	}

	@Override
	public void onItemClick(int senderId) {
		if (senderId == ActionButtons.CONTINUE.getId()) {
			onSessionEnded();

		} else if (senderId == ActionButtons.BACK.getId()) {
			sendEvent(Event.EXIT);
		}
	}

}
