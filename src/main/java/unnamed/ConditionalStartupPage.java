package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;

/**
 * Startup step that StartupFlowBuilder shows only when CONDITIONAL_STARTUP_PAGE_ENABLED answers
 * TRUE. Continue goes on; Back sends EXIT, which the flow forwards as BACK.
 */
@AnalyticsName("Conditional startup page")
public class ConditionalStartupPage extends AbstractWizardPage {

	private final BaseContentFragment content = new BaseContentFragment(
		com.quanorix.ems.R.layout.conditional_startup_page);

	@Override
	public BaseController getFragment() {
		return getController();
	}

	@Override
	public BaseContentFragment getController() {
		return content;
	}

	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);
		setButtons(ActionButtons.BACK, ActionButtons.CONTINUE);
	}

	@Override
	public void onItemClick(int senderId) {
		if (senderId == ActionButtons.CONTINUE.getId()) {
			goNext();
		} else if (senderId == ActionButtons.BACK.getId()) {
			sendEvent(Event.EXIT);
		}
	}
}
