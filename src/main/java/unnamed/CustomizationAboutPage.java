/*
 * About screen that adds partner and powered-by logos and the customization text on top of what
 * the base class binds.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

/**
 * Version of {@link AboutScreen} with customization branding.
 */
public class CustomizationAboutPage extends AboutScreen {

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        ViewUtils.setImageFromResource(view, R.id.partner_logo_small, PackageResources.getPartnerLogos().partnerLogo);
        ViewUtils.setImageFromResource(view, R.id.powered_by_eset, PackageResources.getPartnerLogos().poweredByLogo);
        ViewUtils.setTextResource(view, R.id.about_customization_info, PackageResources.getStrings().customizationInfo);
        // The branding footer is shown when at least one logo is available; with neither, this
        // code leaves it as the layout set it.
        if (PackageResources.getPartnerLogos().poweredByLogo.isAvailable() || PackageResources.getPartnerLogos().partnerLogo.isAvailable()) {
            ViewUtils.show(view, R.id.customization_footer_branding_root);
        }
    }

}
