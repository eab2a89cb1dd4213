/*
 * Footer controller that shows either a discount offer banner, an upgrade-to-premium button, or
 * the bare footer. bindViews looks up the banner and button only when the footer exists, and sends
 * their clicks to this fragment's click handling. Each show method does nothing without the
 * footer. SpecialOfferModule decides which of the three to call.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorix.ems.R;

/**
 * Tento Controller sa vkladá do aplikácie a poskytuje funkcionalitu pre zobrazenie špeciálnej
 * ponuky.
 *
 */
public class SpecialOfferBanner extends BaseContentFragment {

    private View specialOfferBanner;
    private View footerLayout;
    private View premiumUpgradeButton;

    /**
     * {@inheritDoc}
     *
     * @param rootView {@inheritDoc}
     */
    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        footerLayout = rootView.findViewById(R.id.footer_premium_layout);
        // In layouts without the footer, no other view is looked up, which is why every show
        // method checks footerLayout first.
        if (footerLayout != null) {
            specialOfferBanner = rootView.findViewById(R.id.special_offer_banner);
            specialOfferBanner.setOnClickListener(this);
            premiumUpgradeButton = rootView.findViewById(R.id.premium_upgrade_button);
            premiumUpgradeButton.setOnClickListener(this);
        }
    }

    /**
     * Zobrazí banner o ponuke so zľavou.
     *
     * @param percent hodnota discount o ktorú sa upgradne.
     */
    public void showDiscount(int percent) {
        if (footerLayout != null) {
            footerLayout.setVisibility(View.VISIBLE);
            specialOfferBanner.setVisibility(View.VISIBLE);
            // The discount banner takes the place of the upgrade button.
            premiumUpgradeButton.setVisibility(View.GONE);
            TextView specialOfferTextView = (TextView) footerLayout.findViewById(R.id.special_offer_text);
            // The percent is formatted into the discount string, for example 20 for a 20 percent
            // discount.
            specialOfferTextView.setText(ResourceText.getFormattedText(R.string.status_special_offer_discount, percent));
            ImageView arrow = (ImageView) specialOfferBanner.findViewById(R.id.special_offer_arrow);
            arrow.setImageBitmap(RtlMirror.loadMirroredBitmap(R.drawable.icon_arrow));
            RtlMirror.mirrorView(specialOfferBanner);
        }
    }

    /**
     * Zobrazí tlačidlo "Upgrade to premium".
     */
    public void showUpgradeOnly() {
        if (footerLayout != null) {
            footerLayout.setVisibility(View.VISIBLE);
            premiumUpgradeButton.setVisibility(View.VISIBLE);
            if (specialOfferBanner != null) {
                specialOfferBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Zobrazí iba footer bez tlačidla na upgrade.
     */
    public void showFooterOnly() {
        if (footerLayout != null) {
            footerLayout.setVisibility(View.VISIBLE);
            // Only the upgrade button is hidden; the banner keeps whatever visibility it had.
            premiumUpgradeButton.setVisibility(View.GONE);
        }
    }
}
