/*
 * Startup page showing the free premium trial text above an auto-sliding carousel of premium
 * features. onViewCreated sets the text, builds a pager adapter from PremiumFeatureBinder's items
 * and binder, and drives it with a SliderFragment. onRelease releases that slider before the base
 * release.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

/**
 * Trial related text and explanation of premium features shown on startup
 *
 */
public class StartupTrialController extends BaseContentPage {

    private SliderFragment sliderController;

    public StartupTrialController() {
        setContentLayoutId(R.layout.startup_trial_page);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        TextView textView = (TextView) view.findViewById(R.id.trial_license_info);
        textView.setText(ResourceText.getText(R.string.license_try_premium_features_for_free));

        SlidePagerAdapter<SlidePagerAdapter.PremiumFeature> pageAdapter = new SlidePagerAdapter<SlidePagerAdapter.PremiumFeature>();
        pageAdapter.setPages(PremiumFeatureBinder.createFeatureItems());
        pageAdapter.setDataBinder(new ListAdapterKit.ItemListCallback<SlidePagerAdapter.PremiumFeature>() {
            @Override
            public void bindEntity(SlidePagerAdapter.PremiumFeature item, View view, ListAdapterKit.SwipeDirection bindDirection) {
                PremiumFeatureBinder.bindFeatureItem(item, view);
            }
        });

        // Kept in a field so onRelease can reach it, which means onRelease relies on onViewCreated
        // having run.
        sliderController = new SliderFragment();
        sliderController.setAutoSlide(true);
        sliderController.setView(view.findViewById(R.id.slider_root));
        sliderController.setAdapter(pageAdapter);
    }

    @Override
    protected void onRelease()
    {
        sliderController.release();
        super.onRelease();
    }
}
