/*
 * Wizard activity that runs the flow from StartupFlowBuilder and records the tutorial start in
 * analytics on attach. On FINISH or EXIT it records completion, reports a missing activation, and
 * marks the startup wizard as done. All of this happens before the base event handling.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("DONT_TRACK")
public class StartupTrackingPage extends SimpleWizardActivity {

	@Override
	public void attachPage(PageFragment pageFrame) {
		// Tracking is switched on before the base attach runs.
		setTrackingEnabled(true);
		super.attachPage(pageFrame);
		getPageFragment().setTitle(R.string.page_eset_mobile_security);
		AnalyticsHelper.trackTutorialBegin();
	}

	@Override
	protected TransitionFactory createTransitionFactory() {
		return new StartupFlowBuilder();
	}

	@Override
	public void onEventSent(EventInfo event) {
		if (event == Event.FINISH || event == Event.EXIT) {
			AnalyticsHelper.trackTutorialComplete();

			if (!ActivationCache.isActivated()) {
				CommandBus.execute(StartupCommands.NOT_ACTIVATED_AFTER_STARTUP);
			}

			CommandBus.executeWith(LicenseProperties.STARTUP_WIZARD_DONE, true);
		}

		// The base handling runs for every event, after the bookkeeping above.
		super.onEventSent(event);
	}

}
