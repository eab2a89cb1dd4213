/*
 * A simpler premium purchase page on the same layout as BuyPremiumPage. bindViews labels the buy
 * button, routes its clicks to the fragment, starts an auto-sliding carousel of premium features
 * and keeps the info view for setBuyInfo. The slider is released in onRelease.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class BuyPremiumSimplePage extends BaseContentFragment
{
    private TextView infoView;
    private SliderFragment sliderFragment;

    public BuyPremiumSimplePage()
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
        // Only the header text is set; the button's detail line stays as the layout has it.
        ViewUtils.setTextRes(buyButton, R.id.buy_button_header, R.string.premium_buy);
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
        // bindViews must run first, since infoView is null before it.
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
