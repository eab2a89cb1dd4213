/*
 * Fills an activation info page whose top, bottom and secondary text lines depend on whether the
 * licence state is premium, and turns taps on the two bottom lines into posted commands. The page
 * builds its own view in createPresenter, and getFragment, getController and getView all return
 * that one view, cast from the superclass fragment.
 */
package unnamed;

public class ActivationInfoPage extends ActivationTypesPage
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

	protected MegafonActivationView createView()
	{
		return new MegafonActivationView();
	}

	public MegafonActivationView getView()
	{
		return (MegafonActivationView) super.getFragment();
	}

	@Override
	protected void updateContent()
	{
		super.updateContent();

		// Calling equals on the constant lets a null licenseState fall into the free-version
		// branch instead of throwing.
		if (LicenseState.PREMIUM.equals(licenseState))
		{
			getView().setTextById(com.quanorix.ems.R.id.top_info_text,com.quanorix.ems.R.string.about_premium_version);
			getView().setTextById(com.quanorix.ems.R.id.bottom_info_text,com.quanorix.ems.R.string.customization_activation_info_premium);
			getView().setSecondaryInfoText(com.quanorix.ems.R.string.customization_activation_info_no_license);
		}
		else
		{
			getView().setTextById(com.quanorix.ems.R.id.top_info_text,com.quanorix.ems.R.string.about_free_version);
			// Only the free branch fills the bottom line through setBottomInfoText.
			getView().setBottomInfoText(com.quanorix.ems.R.string.customization_activation_terms);
			getView().setSecondaryInfoText(com.quanorix.ems.R.string.customization_activation_info_no_license);
		}
	}

	@Override
	public void onItemClick(int senderId)
	{
		if (senderId == com.quanorix.ems.R.id.bottom_info_text)
		{
			CommandBus.post(ProductModule.CUSTOMIZATION_ACTIVATION_TERMS_LINK, AntitheftSettingKeys.ACTIVATION_REQUEST, null);
		} else if (senderId == com.quanorix.ems.R.id.bottom_info_text2)
		{
			CommandBus.post(ProductModule.CUSTOMIZATION_ACTIVATION_INFO_LINK, AntitheftSettingKeys.ACTIVATION_REQUEST, null);
		} else
		{
			// Any other id goes to the superclass handler.
			super.onItemClick(senderId);
		}
	}
}
