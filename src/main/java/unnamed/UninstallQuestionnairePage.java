/*
 * Controller for the uninstall questionnaire. It fills the form with shuffled reasons and enables
 * SUBMIT only while the form is valid and the app is not locked. It shows the trial offer when
 * such an offer exists and the trial command returns TRUE. Submit sends analytics for the comment
 * and reason, then runs one of two uninstall commands.
 */
package unnamed;

import com.quanorix.commongui.gui.common.controllers.GuiModuleNavigationPath;
import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class UninstallQuestionnairePage extends BasePage {

	private final UninstallFormPage form = new UninstallFormPage();

	@Override
	public BaseController getFragment() {
		return getController();
	}

	@Override
	public void attachPage(PageFragment pageFrame) {
		super.attachPage(pageFrame);

		setHeaderTitle(R.string.uninstal_questionnaire_title);
		setButtons(null, ToolbarButtons.SUBMIT);

		form.setReasons(UninstallReasons.getShuffledReasons());
		form.setClickListener(this);
		form.setValidationListener(new ValidityListener() {
			@Override
			public void onValidityChanged(boolean isValid) {
				// Lock state is read only on a validity change, so a change in lock state alone
				// does not update the buttons.
				boolean isLocked = CommandBus.execute(EventTypes.LOCK_STATE).getResult();
				getPageFragment().setButtonsEnabled(isValid && !isLocked);
			}
		});

		checkTrialOffer();
	}

	@Override
	public BaseContentFragment getController() {
		return form;
	}

	@Override
	public void onItemClick(int senderId) {
		// The base handling runs first for every id, then the submit or offer handling.
		super.onItemClick(senderId);

		if (senderId == ToolbarButtons.SUBMIT.getId()) {
			submitUninstallReason();
		} else if (senderId == R.id.trial_offer) {
			navigateTo(GuiModuleNavigationPath.create(BuyLicensePage.class,
					BuyLicensePage.createOfferArguments("INLINE_TRIAL_ACTIVATION")));
		}
	}

	private void checkTrialOffer() {
		// Both parts must hold: an offer registered as "INLINE_TRIAL_ACTIVATION", and a command
		// result of exactly TRUE. Boolean.TRUE.equals treats a null result as false.
		if (ComponentRegistry.get(ActivationItemRepository.class)
				.findOffer("INLINE_TRIAL_ACTIVATION") != null
				&& Boolean.TRUE.equals(CommandBus.send(ProductModule.TRIAL_ACTIVATION,
				AntitheftSettingKeys.featureFlagProperty).getResult())) {
			form.showTrialOffer();

		} else {
			form.hideTrialOffer();
		}
	}

	private void submitUninstallReason() {
		ActivationReason reason = form.getSelectedReason();
		String comment = form.getComment();

		// Blank comments are not tracked.
		if (!StringUtils.isBlank(comment)) {
			Analytics.trackLabeledEvent(AnalyticsEvent2.UNINSTALL_COMMENT, comment);
		}

		// With a reason, its id name goes both to analytics and to UNINSTALL_WITH_REASON. Without
		// one, only UNINSTALL_WITHOUT_REASON runs.
		if (reason != null) {
			Analytics.trackLabeledEvent(AnalyticsEvent2.UNINSTALL_REASON, reason.getIdName());
			sendUninstallReasonId(reason.getIdName());
		} else {
			CommandBus.execute(EventTypes.UNINSTALL_WITHOUT_REASON);
		}

	}

	@Override
	public AccessRight getActionKind() {
		return AccessRight.USER;
	}

	private void sendUninstallReasonId(String idName) {
		CommandBus.executeWith(EventTypes.UNINSTALL_WITH_REASON, idName);
	}

}
