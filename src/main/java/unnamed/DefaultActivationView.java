/*
 * Menu fragment for the default activation layout that shows or hides its top info, header,
 * expired note and sections from the licence state, and shows a formatted expiry date. bindViews
 * looks up the views, makes the converter text clickable through this fragment, and builds the
 * enter-licence, renew-licence and uninstall items, each made visible at once. updateLicenseState
 * and setExpirationDate use the fields bindViews fills, so they need it to have run.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorix.ems.R;

import java.util.Date;

public class DefaultActivationView extends AbstractMenuFragment
{
	private LinearLayout customizationTopInfo;
	private LinearLayout headerSection;
	private TextView expirationDateText;
	private TextView expiredText;
	private LinearLayout activateSection;
	private LinearLayout alreadyActivatedSection;
	private TextView usernamePasswordConverter;
	private StatusTextMenuItem enterLicenseItem;
	private StatusTextMenuItem renewLicenseItem;
	private LinearLayout otherSection;

	public DefaultActivationView()
	{
		setContentLayoutId(com.quanorix.ems.R.layout.customization_default_activation_page);
	}

	@Override
	public void bindViews(View rootView)
	{
		super.bindViews(rootView);

		customizationTopInfo = (LinearLayout) rootView.findViewById(R.id.customization_top_info);
		headerSection = (LinearLayout) rootView.findViewById(R.id.header_section);
		expirationDateText = (TextView) rootView.findViewById(R.id.expiration_date);

		expiredText = (TextView) rootView.findViewById(R.id.expired_text);
		activateSection = (LinearLayout) rootView.findViewById(R.id.customization_activate_section);
		alreadyActivatedSection = (LinearLayout) rootView.findViewById(R.id.customization_already_activated_section);
		usernamePasswordConverter = (TextView) rootView.findViewById(R.id.username_password_converter);
		usernamePasswordConverter.setOnClickListener(this);
		otherSection = (LinearLayout) rootView.findViewById(R.id.customization_other_section);
		enterLicenseItem = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.enter_license), R.string.activation_standalone_caption, R.drawable.menu_icon_license_key);
		enterLicenseItem.setValueRes(R.string.activation_standalone_description);
		enterLicenseItem.setVisible(true);
		renewLicenseItem = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.online_activation), R.string.activation_web_renew_license_menu_caption, R.drawable.menu_icon_purchase);
		renewLicenseItem.setValueRes(R.string.activation_web_renew_license_menu_description);
		renewLicenseItem.setVisible(true);
		StatusTextMenuItem itemUninstall = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.uninstall_option), R.string.menu_uninstall, R.drawable.menu_icon_settings_uninstall);
		itemUninstall.setVisible(true);
	}

	public void updateLicenseState(LicenseState licenseState)
	{
		// Top info and the activate section hide only for NO_LICENSE. The header shows only for
		// premium, and the expired note and other section only for expired. The already-activated
		// section and converter text always show. For example, EXPIRED shows everything except the
		// header.
		ViewUtils.setVisible(customizationTopInfo, licenseState != LicenseState.NO_LICENSE);
		ViewUtils.setVisible(headerSection, LicenseState.PREMIUM.equals(licenseState));
		ViewUtils.setVisible(expiredText, LicenseState.EXPIRED.equals(licenseState));
		ViewUtils.setVisible(activateSection, licenseState != LicenseState.NO_LICENSE);
		ViewUtils.setVisible(alreadyActivatedSection, true);
		ViewUtils.setVisible(usernamePasswordConverter, true);
		ViewUtils.setVisible(otherSection, LicenseState.EXPIRED.equals(licenseState));
	}

	public void setExpirationDate(Date date)
	{
		// A null date leaves the existing expiry text unchanged.
		if (date != null)
		{
			// The string from DateFormatter.formatGmtDate becomes the single argument of the
			// about_will_expire format string.
			String dateString = DateFormatter.formatGmtDate(date);
			expirationDateText.setText(ResourceText.getFormattedString(R.string.about_will_expire, new Object[]{dateString}));
		}
	}
}
