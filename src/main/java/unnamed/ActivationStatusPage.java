/*
 * Shows a status page whose top text reflects a premium, expired or other licence state, and whose
 * bottom text is a link with this page as its listener. Every link click posts the same
 * activation-info command, whatever its sender id.
 */
package unnamed;

public class ActivationStatusPage extends ActivationTypesPage implements TextUtil.LinkClickListener
{
	@Override
	public BaseController getFragment()
	{
		return getView();
	}

	@Override
	protected ActivationTypesView createPresenter()
	{
		return createView();
	}

	@Override
	public BaseContentFragment getController()
	{
		return getView();
	}

	protected BottomInfoView createView()
	{
		return new BottomInfoView();
	}

	public BottomInfoView getView()
	{
		return (BottomInfoView) super.getFragment();
	}

	@Override
	protected void updateContent()
	{
		super.updateContent();

		// Null, and any state other than premium or expired, reaches the last branch and shows the
		// free-version heading.
		if (LicenseState.PREMIUM.equals(licenseState))
		{
			getView().setTextById(com.quanorix.ems.R.id.top_info_text,com.quanorix.ems.R.string.about_premium_version);
			// Passing this makes onLinkClick below the handler for links in the bottom text.
			getView().setBottomInfo(com.quanorix.ems.R.string.customization_activation_info_premium, this);
		}
		else if (LicenseState.EXPIRED.equals(licenseState))
		{
			getView().setTextById(com.quanorix.ems.R.id.top_info_text,com.quanorix.ems.R.string.status_license_expired);
			getView().setBottomInfo(com.quanorix.ems.R.string.customization_activation_info_no_license, this);
		}
		else
		{
			getView().setTextById(com.quanorix.ems.R.id.top_info_text,com.quanorix.ems.R.string.about_free_version);
			getView().setBottomInfo(com.quanorix.ems.R.string.customization_activation_info_no_license, this);
		}
	}

	@Override
	public void onLinkClick(int senderId)
	{
		CommandBus.post(ProductModule.CUSTOMIZATION_ACTIVATION_INFO_LINK, AntitheftSettingKeys.ACTIVATION_REQUEST, null);

	}
}
