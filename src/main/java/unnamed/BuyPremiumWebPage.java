/*
 * A premium page for buying a license on the web, using the shared layout. bindViews restyles the
 * buy button with the web-buy caption, description and blue background, shows the
 * already-have-a-license link and routes clicks on both to the fragment. It also starts the
 * auto-sliding feature carousel, which is released in onRelease, and keeps the info view that
 * setBuyInfo fills.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class BuyPremiumWebPage extends BaseContentFragment
{
    private TextView infoView;
    private SliderFragment sliderFragment;

    public BuyPremiumWebPage()
    {
        super();
        setContentLayoutId(R.layout.buy_premium_page);
    }

    @Override
    public void bindViews(View view)
    {
        super.bindViews(view);

        final View buyButton = view.findViewById(R.id.buy_button);
        buyButton.setOnClickListener(this);
        ViewUtils.setTextRes(buyButton, R.id.buy_button_header, R.string.activation_web_buy_license_menu_caption);
        ViewUtils.setTextRes(buyButton, R.id.buy_button_detail, R.string.activation_web_buy_license_menu_description);
        // Unlike the simple page, this page fills the button's detail line and makes it visible.
        ViewUtils.setVisibleById(buyButton, R.id.buy_button_detail, true);
        buyButton.setBackgroundResource(R.drawable.mtrl_btn_blue_background);

        final TextView licenseButton = (TextView) view.findViewById(R.id.i_have_license_already);
        // The have-a-license link is shown at once here, while BuyPremiumPage shows it only
        // through showLicenseAlready.
        licenseButton.setOnClickListener(this);
        licenseButton.setVisibility(View.VISIBLE);
        licenseButton.setText(ResourceText.getText(R.string.premium_i_have_a_license_already));

        infoView = (TextView) view.findViewById(R.id.buy_info);

        SlidePagerAdapter<SlidePagerAdapter.PremiumFeature> adapter = new SlidePagerAdapter<>();
        adapter.setPages(PremiumFeatureBinder.createFeatureItems());
        adapter.setDataBinder(new ListAdapterKit.ItemListCallback<SlidePagerAdapter.PremiumFeature>() {
            @Override
            public void bindEntity(SlidePagerAdapter.PremiumFeature data, View view, ListAdapterKit.SwipeDirection direction) {
                PremiumFeatureBinder.bindFeatureItem(data, view);
            }
        });

        sliderFragment = new SliderFragment();
        sliderFragment.setAutoSlide(true);
        sliderFragment.bindViews(view.findViewById(R.id.slider_root));
        sliderFragment.setAdapter(adapter);
    }

    public void setBuyInfo(CharSequence buyInfo)
    {
        // bindViews must have run first, or infoView is still null.
        infoView.setText(buyInfo);
    }

    @Override
    protected void onRelease()
    {
        super.onRelease();
        if (sliderFragment != null) {
            sliderFragment.release();
        }
    }
}
