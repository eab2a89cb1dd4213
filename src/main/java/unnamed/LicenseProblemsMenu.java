/*
 * Binds icon items for calling and e-mailing about license problems and adds a description under
 * the phone item. After binding, the controller sets each item's visibility through
 * setPhoneVisible and setEmailVisible.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

/**
 * Created in {@link LicensedCustomerCareController}. Shows the phone and e-mail items.
 */
public class LicenseProblemsMenu extends SupportLinksPage {
	@Override
	public void bindViews(View rootView) {
		super.bindViews(rootView);

		createIconItem(rootView.findViewById(R.id.customer_care_support_phone_number),
				R.string.customer_care_license_problems_call, R.drawable.menu_icon_call);

		createIconItem(rootView.findViewById(R.id.customer_care_support_email),
				R.string.customer_care_license_problems_mail, R.drawable.menu_icon_license_key);

		String descriptionCall = ResourceText.getString(R.string.customer_care_license_problems_call_description);

		findToggleItem(R.id.customer_care_support_phone_number).setDescription(descriptionCall);
	}

	/**
	 * Looks the item up by the view id that bindViews used to create it.
	 */
	public void setPhoneVisible(boolean visible) {
		findToggleItem(R.id.customer_care_support_phone_number).setVisible(visible);
	}

	public void setEmailVisible(boolean visible) {
		findToggleItem(R.id.customer_care_support_email).setVisible(visible);
	}
}
