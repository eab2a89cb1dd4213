/*
 * Wizard page that owns one activation view. On attach it fills the view with the licence state
 * and, when a licence exists, its expiry date, then sets the page status and help page. It maps
 * menu taps to actions: purchase and renew post commands, and the enter-key, enter-renewal-key and
 * trial items navigate to repository items looked up by literal keys.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.ems.R;

import java.util.Date;

public class WebJapanActivationPage extends ActivationOptionsBase
{
	private final WebJapanActivationView activationView = new WebJapanActivationView();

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

		LicenseState licenseState = (LicenseState) CommandBus.get(ActivationSettings.licenseState).getValue();
		activationView.updateLicenseState(licenseState);

		// Null is not NO_LICENSE, so the expiry date is fetched in that case too. A null date
		// leaves the view's date text untouched.
		if (!LicenseState.NO_LICENSE.equals(licenseState))
		{
			Date date = (Date) CommandBus.get(ActivationSettings.expirationDate).getValue();
			activationView.setExpirationDate(date);
		}

		// Only premium counts as normal, so trial, expired and no licence all require attention.
		setPageStatus(LicenseState.PREMIUM.equals(licenseState) ? Severity.NORMAL : Severity.ATTENTION_REQUIRED);
		setHelpPage(ActivationHelpPages.fourthPartnerHelp);
	}

	@Override
	public void onItemClick(int senderId)
	{
		if (senderId == R.id.purchase_license)
		{
			CommandBus.post(AntispamKeys.ruleSetKey);
		} else if (senderId == R.id.renew_license)
		{
			CommandBus.post(AntispamKeys.ruleListKey);
		} else if (senderId == com.quanorix.ems.R.id.enter_license)
		{
			navigateTo(findItem("WEB_JAPAN_KEY_ACTIVATION"));
		} else if (senderId == com.quanorix.ems.R.id.enter_renew_license)
		{
			navigateTo(findItem("WEB_JAPAN_KEY_RENEWAL_ACTIVATION"));
		} else if (senderId == com.quanorix.ems.R.id.free_trial_activation)
		{
			navigateTo(findItem("INLINE_TRIAL_ACTIVATION"));
		}
	}
}
