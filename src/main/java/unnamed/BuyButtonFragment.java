/*
 * Drives a buy button card. bindViews looks up the header, detail, info and license views and
 * makes the fragment itself the button's click listener. The show methods then switch between buy,
 * renew, special-offer and error styles by rewriting texts, colors and the background. bindViews
 * must run before the other methods, because every view field starts null; only setInfo and
 * setCurrentLicenseInfo tolerate a missing view. Detail text goes through setDetail, which shows
 * the detail view only when there is text to show.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanorix.ems.R;

public class BuyButtonFragment extends BaseContentFragment
{
    private LinearLayout buttonLayout;
    private TextView headerView;
    private TextView detailView;
    private TextView infoView;
    private TextView currentLicenseView;
    private View buyButton;

    public BuyButtonFragment()
    {
        super();
        setContentLayoutId(R.layout.buy_button_layout);
    }

    @Override
    public void bindViews(View view)
    {
        super.bindViews(view);

        buttonLayout = (LinearLayout) view.findViewById(R.id.buy_button_layout);

        infoView = (TextView) view.findViewById(R.id.buy_info);
        currentLicenseView = (TextView) view.findViewById(R.id.current_license_info);
        buyButton = view.findViewById(R.id.buy_button);
        // setOnClickListener(this) requires the fragment to be a View.OnClickListener, so clicks
        // on the button reach the fragment's own handling.
        buyButton.setOnClickListener(this);
        headerView = (TextView) view.findViewById(R.id.buy_button_header);
        detailView = (TextView) view.findViewById(R.id.buy_button_detail);
        // The buy-premium prompt is the default info text until a show method replaces it.
        final CharSequence info = ResourceText.getText(R.string.license_buy_premium_to_enjoy);
        setInfo(info);
    }

    public void hideButtonLayout()
    {
        buttonLayout.setVisibility(View.GONE);
    }

    public void hideCurrentLicenseInfo()
    {
        currentLicenseView.setVisibility(View.GONE);
    }

    public void setBuyButtonEnabled(boolean enabled)
    {
        buyButton.setEnabled(enabled);
    }

    public void showBuyPrice(Price currentPrice)
    {
        headerView.setText(R.string.premium_buy);

        CharSequence info = ResourceText.getText(R.string.license_buy_premium_to_enjoy);
        setInfo(info);

        // Without a price, the detail view keeps whatever text and visibility it had before.
        if (currentPrice != null) {
            info = ResourceText.getFormattedText(R.string.premium_one_year_license, currentPrice.getPrice());
            setDetail(info);
        }
    }

    public void showSpecialOfferStyle()
    {
        buyButton.setBackgroundResource(R.drawable.special_offer_background);
        headerView.setText(R.string.premium_buy);
        detailView.setTextColor(ResourceText.getColor2(R.color.mtrl_btn_text_black));
        headerView.setTextColor(ResourceText.getColor2(R.color.mtrl_btn_text_black));
        final CharSequence info = ResourceText.getText(R.string.license_buy_premium_to_enjoy);
        setInfo(info);
    }

    public void showRenewPrice(Price currentPrice, Price currentPricePerYear)
    {
        headerView.setText(R.string.premium_renew);

        // Both prices are needed. The detail shows the current price next to the per-year price,
        // and the discount percentage is computed from the pair.
        if (currentPrice != null && currentPricePerYear != null) {
            final CharSequence info = ResourceText.getFormattedText(R.string.premium_one_year_license_discount, currentPrice.getPrice(), currentPricePerYear.getPrice());
            setDetail(info);

            final int discountPercentage = PriceUtils.calculateDiscountPercent(currentPricePerYear, currentPrice);
            // A positive discount such as 20 shows the discount message with 20. Zero or a
            // negative value falls back to the plain renew prompt, the same text used when a price
            // is missing.
            if (discountPercentage > 0) {
                CharSequence discount = ResourceText.getFormattedText(R.string.license_renew_premium_discount, discountPercentage);
                setInfo(discount);
            } else {
                CharSequence discount = ResourceText.getText(R.string.license_renew_premium_to_enjoy);
                setInfo(discount);
            }
        } else {
            CharSequence discount = ResourceText.getText(R.string.license_renew_premium_to_enjoy);
            setInfo(discount);
        }
    }

    public void showSpecialOfferPrice(Price currentPrice, Price currentPricePerYear, int discountPercentage)
    {
        CharSequence detail;
        // If either price is missing, nothing changes. The discount percentage is shown as passed
        // in; it is not computed here.
        if (currentPrice != null && currentPricePerYear != null) {
            detail = ResourceText.getFormattedText(R.string.special_offer_buy_button_description, discountPercentage, currentPrice.getPrice(), currentPricePerYear.getPrice());
            setDetail(detail);
        }
    }

    private void setDetail(CharSequence detail)
    {
        // Null or empty text hides the detail view instead of leaving an empty line.
        if (detail != null && detail.length() > 0) {
            detailView.setText(detail);
            detailView.setVisibility(View.VISIBLE);
        } else {
            detailView.setVisibility(View.GONE);
        }
    }

    public void setInfo(CharSequence info)
    {
        // The null check lets this run before bindViews without failing; the text is then dropped.
        if (infoView != null)
            infoView.setText(info);
    }

    /**
     * Tells the user that the purchase went through; the buy button stays as it is.
     */
    public void showPurchaseSuccess()
    {
        setInfo(ResourceText.getText(R.string.premium_purchase_success));
    }

    public void setCurrentLicenseInfo(CharSequence info)
    {
        if (currentLicenseView != null)
            currentLicenseView.setText(info);
    }

    /**
     * The error style flattens the button and uses the security-risk color for both texts. It
     * makes the detail visible directly, without going through setDetail.
     */
    public void showNoItemsError()
    {
        buyButton.setBackgroundResource(R.drawable.mtrl_btn_flat_background);
        headerView.setText(R.string.common_error);
        headerView.setTextColor(ResourceText.getColor2(R.color.text_security_risk));
        detailView.setText(ResourceText.getString(R.string.activation_google_play_no_items_for_purchase));
        detailView.setTextColor(ResourceText.getColor2(R.color.text_security_risk));
        detailView.setVisibility(View.VISIBLE);
    }

}
