/*
 * Tile grid fragment that picks between the premium footer and customization branding each time it
 * binds or is refreshed.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

public class PremiumFooterBrandingView extends TileGridFragment {

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        updateBranding();
    }

    /**
     * Reruns updateBranding for callers outside binding.
     */
    public void refreshBranding() {
        updateBranding();
    }

    public void updateBranding() {
        // Layouts without partner_logo_small are left untouched.
        if (ViewUtils.hasView(getRootView(), R.id.partner_logo_small)) {
            ViewUtils.setImageFromResource(getRootView(), R.id.partner_logo_small, PackageResources.getPartnerLogos().partnerLogo);
            ViewUtils.setImageFromResource(getRootView(), R.id.powered_by_eset, PackageResources.getPartnerLogos().poweredByLogo);
            // With neither logo available the premium footer shows; with either one, customization
            // branding shows and the premium footer hides.
            if (!PackageResources.getPartnerLogos().poweredByLogo.isAvailable() && !PackageResources.getPartnerLogos().partnerLogo.isAvailable()) {
                ViewUtils.show(getRootView(), R.id.premium_footer_branding);
                ViewUtils.hide(getRootView(), R.id.customization_branding);
            } else {
                ViewUtils.hide(getRootView(), R.id.premium_footer_branding);
                ViewUtils.show(getRootView(), R.id.customization_branding);
            }
        }
    }

}
