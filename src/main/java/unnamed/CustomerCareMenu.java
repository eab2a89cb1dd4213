/*
 * Binds the Customer Care menu view. It builds descriptive phone and e-mail items from the partner
 * strings and icons in PackageResources, and fills in the partner logo images and the note text.
 * Branding and info text are shown only when their resources are available. Item clicks are
 * handled by the owning controller, not here.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

/**
 * Customer Care menu with action buttons. Processing of menu item clicks is not directly in this page, but in holding {@link CustomerCareController}
 */
public class CustomerCareMenu extends SupportLinksPage {

	@Override
	public void bindViews(View rootView) {
		super.bindViews(rootView);

		BaseMenuItem menu;
		menu = createDescriptiveItem(rootView.findViewById(R.id.customer_care_support_phone_number),
				PackageResources.getStrings().phoneTitle,
				PackageResources.getStrings().phoneDescription);

		menu.setIcon(R.drawable.menu_icon_customer_care_form);
		menu.setIcon(PackageResources.getValues().phoneNumber.getResourceId());

		menu = createDescriptiveItem(rootView.findViewById(R.id.customer_care_support_email),
				PackageResources.getStrings().emailTitle,
				PackageResources.getStrings().emailDescription);

		menu.setIcon(R.drawable.menu_icon_customer_care_form);
		menu.setIcon(PackageResources.getValues().emailAddress.getResourceId());

		ViewUtils.setImageFromResource(rootView, R.id.partner_logo_small, PackageResources.getPartnerLogos().partnerLogoSmall);
		ViewUtils.setImageFromResource(rootView, R.id.powered_by_eset, PackageResources.getPartnerLogos().poweredByEset);

		ViewUtils.setTextResource(rootView, R.id.customer_care_note, PackageResources.getStrings().noteText);

		// The branding footer is made visible only if at least one logo is available; otherwise
		// this method leaves it unchanged.
		if (PackageResources.getPartnerLogos().poweredByEset.isAvailable()
				|| PackageResources.getPartnerLogos().partnerLogoSmall.isAvailable()) {
			ViewUtils.show(rootView, R.id.customization_footer_branding_root);
		}

		// Info text is set only when available, so the view keeps its layout content otherwise.
		if (PackageResources.getStrings().infoText.isAvailable()) {
			ViewUtils.setTextResource(rootView, R.id.customer_care_info, PackageResources.getStrings().infoText);
		}
	}

}
