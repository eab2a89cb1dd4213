/*
 * Wizard page that owns one activation view, refreshes it from the current licence state on
 * attach, and routes menu taps. On attach it also stores the configured partner code. onItemClick
 * later passes that code as the key of the flag lookup behind online activation. The enter-licence
 * item navigates to the key activation item, and the bottom text posts its link action.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

public class LicenseActivationPage extends ActivationOptionsBase
{
	private final BeelineDefaultActivationView activationView = new BeelineDefaultActivationView();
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
		setHeaderTitle(R.string.common_license);
		activationView.setClickListener(this);
		activationView.setMenuListener(this);

		// The licence state is read from the command bus once in each attachPage call.
		LicenseState licenseState = (LicenseState) CommandBus.get(ActivationSettings.licenseState).getValue();
		activationView.updateLicenseState(licenseState);
		setHelpPage(ActivationHelpPages.sixthPartnerHelp);
		activationKey = EmsConfig.getCurrent().partnerCode;
	}

	@Override
	public void onItemClick(int senderId)
	{
		if (senderId == R.id.online_activation)
		{
			// A false flag shows a short toast, and a true flag does nothing further here. The
			// cast unboxes the value, so it must be a non-null Boolean.
			boolean simPresent = (boolean)EventDispatcher.get(SettingActions.nameFlagSetting, activationKey).getValue();
			if (!simPresent)
				NavigationHelper.showShortToast(com.quanorix.ems.R.string.lock_sim_unavailable);
		} else if (senderId == R.id.enter_license)
		{
			navigateTo(findItem(ProductModule.LICENSE_KEY_ACTIVATION.name()));
		}else if (senderId == R.id.bottom_info_text)
		{
			EventDispatcher.post(ActivationAction.bottomInfoLink);
		}
	}
}
