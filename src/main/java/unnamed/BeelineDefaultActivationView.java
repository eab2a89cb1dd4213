/*
 * Menu fragment for the default activation layout. It sets the heading and bottom link text from
 * the licence state and hides the activate and already-activated sections once the licence is
 * premium. bindViews must run first: it looks up the views, builds the enter-licence and
 * online-activation menu items, colours the activate-section header and makes the bottom text
 * clickable through this fragment. updateLicenseState then only changes text and visibility.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorix.ems.R;

public class BeelineDefaultActivationView extends AbstractMenuFragment
{
	private TextView topInfoText;
	private LinearLayout activateSection;
	private LinearLayout alreadyActivatedSection;
	private LinearLayout bottomInfo;
	private StatusTextMenuItem enterLicenseItem;
	private StatusTextMenuItem onlineActivationItem;
	private TextView bottomInfoText;

	public BeelineDefaultActivationView()
	{
		setContentLayoutId(com.quanorix.ems.R.layout.customization_default_activation_page);
	}

	@Override
	public void bindViews(View rootView)
	{
		super.bindViews(rootView);
		topInfoText = (TextView) rootView.findViewById(com.quanorix.ems.R.id.top_info_text);
		activateSection = (LinearLayout) rootView.findViewById(R.id.customization_activate_section);
		alreadyActivatedSection = (LinearLayout) rootView.findViewById(R.id.customization_already_activated_section);
		bottomInfo = (LinearLayout) rootView.findViewById(R.id.customization_bottom_info);
		bottomInfoText = (TextView) rootView.findViewById(com.quanorix.ems.R.id.bottom_info_text);
		enterLicenseItem = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.enter_license), R.string.activation_standalone_caption, R.drawable.menu_icon_license_key);
		enterLicenseItem.setValueRes(R.string.activation_standalone_description);

		// The header is looked up inside activateSection rather than the root, so only that
		// section's header gets the background colour.
		TextView header = (TextView)activateSection.findViewById(R.id.header);
		header.setBackgroundResource(R.color.beeline_orange);

		onlineActivationItem = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.online_activation), R.string.premium_premium, R.drawable.menu_icon_purchase);
		onlineActivationItem.setValueRes(R.string.activation_third_party_subscribe_description);
		bottomInfoText.setOnClickListener(this);
	}

	public void updateLicenseState(LicenseState licenseState)
	{
		if (LicenseState.PREMIUM.equals(licenseState))
		{
			topInfoText.setText(R.string.about_premium_version);
			ViewUtils2.setTextFromResource(bottomInfoText, R.string.customization_activation_info_premium);
		} else
		{
			topInfoText.setText(R.string.about_free_version);
			ViewUtils2.setTextFromResource(bottomInfoText, R.string.customization_activation_info_no_license);
		}

		// Premium hides the activate section, the already-activated section and the online
		// activation item, while any other state, null included, shows them. The enter-licence
		// item and the bottom info stay visible in every state.
		ViewUtils.setVisible(activateSection, !LicenseState.PREMIUM.equals(licenseState));
		ViewUtils.setVisible(alreadyActivatedSection, !LicenseState.PREMIUM.equals(licenseState));
		onlineActivationItem.setVisible(!LicenseState.PREMIUM.equals(licenseState));
		enterLicenseItem.setVisible(true);
		ViewUtils.setVisible(bottomInfo, true);
	}
}
