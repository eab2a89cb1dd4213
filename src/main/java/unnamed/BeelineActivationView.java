/*
 * Menu fragment for an activation page that holds a free-licence section and a premium-licence
 * section and shows exactly one of them for a given licence state. bindViews wires an online
 * activation item and two tappable text lines to this fragment's click handling.
 * updateLicenseState uses the section fields that bindViews sets, so it must come after it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class BeelineActivationView extends AbstractMenuFragment
{
	private View freeLicenseSection;
	private View premiumLicenseSection;

	public BeelineActivationView()
	{
		setContentLayoutId(R.layout.beeline_activation_page);
	}

	@Override
	public void bindViews(View rootView)
	{
		super.bindViews(rootView);

		freeLicenseSection = rootView.findViewById(R.id.beeline_free_license_section);
		premiumLicenseSection = rootView.findViewById(R.id.beeline_premium_license_section);

		StatusTextMenuItem itemOnlineActivation = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.online_activation), R.string.premium_premium, R.drawable.menu_icon_purchase);
		itemOnlineActivation.setValueRes(R.string.activation_third_party_subscribe_description);

		TextView onlineDeactivationTextView = (TextView)rootView.findViewById(R.id.online_deactivation);
		ViewUtils2.setTextFromResource(onlineDeactivationTextView, R.string.customization_activation_info_premium);
		onlineDeactivationTextView.setOnClickListener(this);

		TextView onlineActivationTextView = (TextView)rootView.findViewById(R.id.online_activation_info);
		ViewUtils2.setTextFromResource(onlineActivationTextView, R.string.customization_activation_info_no_license);
		onlineActivationTextView.setOnClickListener(this);
	}

	public void updateLicenseState(LicenseState licenseState)
	{
		// The two conditions are complements, so premium shows only the premium section and every
		// other value, null included, shows only the free one.
		ViewUtils.setVisible(premiumLicenseSection, LicenseState.PREMIUM.equals(licenseState));
		ViewUtils.setVisible(freeLicenseSection, !LicenseState.PREMIUM.equals(licenseState));
	}
}
