/*
 * Menu fragment for its own activation layout with trial, purchase, renew, enter-key and
 * enter-renewal-key items, a header section, an expired note and an expiry date line. bindViews
 * builds the items and looks up the views. updateLicenseState then sets each item's and view's
 * visibility from the licence state, and setExpirationDate fills the date line; both rely on the
 * fields bindViews set.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorix.ems.R;

import java.util.Date;

public class WebJapanActivationView extends AbstractMenuFragment
{
	private StatusTextMenuItem trialActivationItem;
	private StatusTextMenuItem purchaseLicenseItem;
	private StatusTextMenuItem renewLicenseItem;
	private StatusTextMenuItem enterLicenseItem;
	private StatusTextMenuItem enterRenewLicenseItem;
	private LinearLayout headerSection;
	private TextView expirationDateText;
	private TextView expiredText;

	public WebJapanActivationView()
	{
		setContentLayoutId(R.layout.web_japan_activation_page);
	}

	@Override
	public void bindViews(View rootView)
	{
		super.bindViews(rootView);

		headerSection = (LinearLayout) rootView.findViewById(R.id.header_section);
		expiredText = (TextView) rootView.findViewById(R.id.expired_text);

		trialActivationItem = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.free_trial_activation), R.string.activation_trial_menu, R.drawable.ic_action_trial);
		trialActivationItem.setValueRes(R.string.activation_free_trial_description);

		purchaseLicenseItem = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.purchase_license), R.string.activation_web_buy_license_menu_caption, R.drawable.menu_icon_purchase);
		purchaseLicenseItem.setValueRes(R.string.activation_web_buy_license_menu_description);

		renewLicenseItem = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.renew_license), R.string.activation_using_renewal_key_caption, R.drawable.menu_icon_purchase);
		renewLicenseItem.setValueRes(R.string.activation_web_renew_license_menu_description);

		enterLicenseItem = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.enter_license), R.string.activation_using_activation_key_caption, R.drawable.menu_icon_license_key);
		enterLicenseItem.setValueRes(R.string.activation_using_activation_key_description);

		enterRenewLicenseItem = (StatusTextMenuItem) createIconItem(rootView.findViewById(R.id.enter_renew_license), R.string.activation_using_renewal_key_caption, R.drawable.menu_icon_reset);
		enterRenewLicenseItem.setValueRes(R.string.activation_using_renewal_key_description);

		expirationDateText = (TextView) rootView.findViewById(R.id.expiration_date);
	}

	public void updateLicenseState(LicenseState licenseState)
	{
		// Example: NO_LICENSE shows purchase, enter-key and trial. TRIAL shows purchase, enter-key
		// and the header. PREMIUM shows enter-key, the header, renew and enter-renewal-key.
		// EXPIRED shows purchase, enter-key and the expired note. Enter-key is visible in every
		// state.
		purchaseLicenseItem.setVisible(!LicenseState.PREMIUM.equals(licenseState));
		enterLicenseItem.setVisible(true);
		trialActivationItem.setVisible(LicenseState.NO_LICENSE.equals(licenseState));
		ViewUtils.setVisible(headerSection, LicenseState.PREMIUM.equals(licenseState) || LicenseState.TRIAL.equals(licenseState));
		renewLicenseItem.setVisible(LicenseState.PREMIUM.equals(licenseState));
		enterRenewLicenseItem.setVisible(LicenseState.PREMIUM.equals(licenseState));
		ViewUtils.setVisible(expiredText, LicenseState.EXPIRED.equals(licenseState));
	}

	public void setExpirationDate(Date date)
	{
		// A null date keeps the existing text. Otherwise the string from formatGmtDate is the
		// single argument of about_will_expire.
		if (date != null)
		{
			String dateString = DateFormatter.formatGmtDate(date);
			expirationDateText.setText(ResourceText.getFormattedString(R.string.about_will_expire, new Object[]{dateString}));
		}
	}
}
