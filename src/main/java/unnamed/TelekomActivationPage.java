/*
 * Wizard page that owns one activation view, refreshes it from the licence state on attach, and
 * maps each menu item id to an action. On attach it also stores the configured licence server URL,
 * which both operator call items post with the name setting action. It marks the page normal only
 * for premium and attention-required otherwise, and sets no help page.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;

public class TelekomActivationPage extends ActivationOptionsBase
{
	private final TelekomActivationView activationView = new TelekomActivationView();
	private String activationKey;

	@Override
	public BaseContentFragment getController()
	{
		return activationView;
	}

	@Override
	public BaseController getFragment()
	{
		return activationView;
	}

	@Override
	public void attachPage(PageFragment pageFrame)
	{
		super.attachPage(pageFrame);
		activationView.setMenuListener(this);

		// activationKey stays null until attach, so callOperator would post null if reached
		// earlier.
		activationKey = EmsConfig.getCurrent().licenseServerUrl;

		LicenseState licenseState = (LicenseState) CommandBus.get(ActivationSettings.licenseState).getValue();
		activationView.updateLicenseState(licenseState);
		// Trial, expired, no licence and null all count as attention-required.
		setPageStatus(LicenseState.PREMIUM.equals(licenseState) ? Severity.NORMAL : Severity.ATTENTION_REQUIRED);

		setHelpPage((HelpPage)null);
	}

	@Override
	public void checkAutoRefresh()
	{
		super.checkAutoRefresh();
		// Runs after the base refresh check, so the wizard controller is told to show this page
		// only once that check is done.
		wizardController.showPage(ActivityBase2.ActivityButtonB);
	}

	@Override
	public void onItemClick(int senderId)
	{
		// Activation and deactivation by operator share callOperator. Service-status checking
		// navigates to an item under a literal key, and ids not listed here are ignored.
		if (senderId == com.quanorix.ems.R.id.online_activation)
		{
			EventDispatcher.post(ActivationAction.onlineActivation);
		} else if (senderId == com.quanorix.ems.R.id.operator_activation)
		{
			callOperator();
		} else if (senderId == com.quanorix.ems.R.id.visit_shop)
		{
			EventDispatcher.post(ActivationAction.visitShop);
		} else if (senderId == com.quanorix.ems.R.id.online_deactivation)
		{
			EventDispatcher.post(ActivationAction.onlineDeactivation);
		} else if (senderId == com.quanorix.ems.R.id.operator_deactivation)
		{
			callOperator();
		} else if (senderId == com.quanorix.ems.R.id.enter_license)
		{
			navigateTo(findItem(ProductModule.LICENSE_KEY_ACTIVATION.name()));
		}else if (senderId == com.quanorix.ems.R.id.check_service_status)
		{
			navigateTo(findItem("LICENSE_RESYNC_PROPAGATE_ERRORS_KEY"));
		} else if (senderId == com.quanorix.ems.R.id.uninstall_option)
		{
			EventDispatcher.post(ActivationAction.uninstallSetting);
		}
	}

	private void callOperator()
	{
		EventDispatcher.post(SettingActions.nameSetting, activationKey);
	}
}
