/*
 * Last wizard page. It shows SetupCompletePage with a single FINISH button and, on attach, sends
 * analytics for trial, offers and the feature set. FINISH disables the buttons, posts the
 * initial-scan command and ends the session on a later UI pass. A customization event rebinds the
 * status images.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.commands.Handler;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

@AnalyticsName("Step 7 - Startup wizard finished")
public class StartupWizardFinishedPage extends AbstractWizardPage {

	private SetupCompletePage completeView = new SetupCompletePage();

	@Override
	public BaseController getFragment() {
		return getController();
	}

	@Override
	public BaseContentFragment getController() {
		return completeView;
	}

	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);

		// The toolbar is taken from the frame passed in, which is the same frame base attach
		// stored.
		pageFrame.getToolbar().setScrollEnabled(false);

		completeView.setClickListener(this);
		setPageStatus(Severity.NORMAL);
		setButtons(null, ToolbarButtons.FINISH);

		checkStartupState();
	}

	private void checkStartupState() {
		AppContext.log(ApplicationLog.class, "ASWC: ");

		if (LicenseUtils2.isTrial()) {
			Analytics.trackEventType(AnalyticsEvent2.STARTUP_WIZARD_TRIAL_ACTIVATION);
		}

		// The offers event needs both the product flag and a stored choice of true. Because of the
		// short-circuit, the command runs only when the product has offers.
		if (ProductConfig.getInstance().specialOffersAvailable
				&& CommandBus.execute(NotificationCommands.GET_SPECIAL_OFFERS).getResult()) {
			Analytics.trackEventType(AnalyticsEvent2.SPECIAL_OFFERS_ENABLED);
		}

        // Sent on every attach, with a label built from the feature set.
        Analytics.trackLabeledEvent(AnalyticsEvent2.STARTUP_WIZARD_FINISHED, LabelFormatter.describeFeatureSet());
    }

    @Override
	public void onItemClick(int senderId) {
		if (senderId == ToolbarButtons.FINISH.getId()) {

			// The button is replaced by a label-only one and all buttons are disabled, so a second
			// FINISH click cannot reach this handler.
			getPageFragment().setButtons(null,
					PageButtons.create(0, R.string.activation_state_activation));
			getPageFragment().setButtonsEnabled(false);
			CommandBus.post(StartupCommands.RUN_INITIAL_SCAN);

			// The session ends on the next pass of the view's message queue
			completeView.getRootView().post(new Runnable() {
				@Override
				public void run() {
					onSessionEnded();
				}
			});

		} else {
			super.onItemClick(senderId);
		}

	}

	/**
	 * Bound by a key declared in ExtendedEventTypes. Reloads the status images when customization
	 * settings arrive.
	 */
	@Handler(key = "${277}", declaredIn = ExtendedEventTypes.class)
	private void onCustomPackageReceived(CustomizationSettings customPackage) {
		completeView.bindStatusViews();
	}

}
