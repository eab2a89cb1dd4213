/*
 * Builds the premium purchase page. bindViews routes the already-have-a-license and disable-offer
 * links to the fragment's own click handling and starts an auto-sliding carousel of premium
 * features. The show methods then toggle the special-offer parts: a countdown in days plus clock
 * time, a discount banner with an optional disable link, or the have-a-license link. The disable
 * confirmation dialog is created once, reused, and released together with the slider in onRelease.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

public class BuyPremiumPage extends BaseContentFragment
{

    private SliderFragment sliderFragment;
    private TextView haveLicenseView;
    private TextView disableView;
    private TextView countdownView;
    private View discountLayout;
    private ConfirmDialogFragment disableDialog;


    public BuyPremiumPage()
    {
        super();
        setContentLayoutId(R.layout.buy_premium_page);
    }

    @Override
    public void bindViews(View view)
    {
        super.bindViews(view);

        haveLicenseView = (TextView) view.findViewById(R.id.i_have_license_already);
        haveLicenseView.setOnClickListener(this);
        countdownView = (TextView) view.findViewById(R.id.offer_countdown);
        discountLayout = view.findViewById(R.id.discount_info_layout);
        disableView = (TextView) view.findViewById(R.id.special_offer_disable);
        disableView.setOnClickListener(this);

        // Each feature page is filled by PremiumFeatureBinder, whatever the swipe direction.
        SlidePagerAdapter<SlidePagerAdapter.PremiumFeature> adapter = new SlidePagerAdapter<>();
        adapter.setPages(PremiumFeatureBinder.createFeatureItems());
        adapter.setDataBinder(new ListAdapterKit.ItemListCallback<SlidePagerAdapter.PremiumFeature>()
        {
            @Override
            public void bindEntity(SlidePagerAdapter.PremiumFeature data, View view, ListAdapterKit.SwipeDirection direction)
            {
                PremiumFeatureBinder.bindFeatureItem(data, view);
            }
        });

        sliderFragment = new SliderFragment();
        sliderFragment.setAutoSlide(true);
        // The slider binds its own subtree of this page and is released in onRelease.
        sliderFragment.bindViews(view.findViewById(R.id.slider_root));
        sliderFragment.setAdapter(adapter);

        // This looks up by id the same view already held in discountLayout.
        View root = view.findViewById(R.id.discount_info_layout);
        RtlMirror.mirrorView(root);
    }

    public void showCountdown(long timeToEnd)
    {
        // Zero or negative time left hides the countdown. 86400000 ms is one day, so 129600000 ms
        // (1.5 days) gives 1 for the plural and the day count, while formatClock receives the
        // whole remaining time.
        if (timeToEnd > 0) {
            int daysToEnd = (int) (timeToEnd / 86400000L);
            final CharSequence detail = ResourceText.getQuantityFormattedText(R.plurals.premium_features_special_offer_ends_in, daysToEnd, daysToEnd, DateFormatter.formatClock(timeToEnd));
            countdownView.setVisibility(View.VISIBLE);
            countdownView.setText(detail);

        } else {
            countdownView.setVisibility(View.GONE);
        }
    }

    public void showDiscount(int discountPercentage, boolean isSpecialOfferDisableViewVisible)
    {
        discountLayout.setVisibility(View.VISIBLE);
        TextView discount = (TextView) discountLayout.findViewById(R.id.discount_info);
        discount.setText(ResourceText.getFormattedText(R.string.special_offer_discount, discountPercentage));

        setSpecialOfferDisableVisible(isSpecialOfferDisableViewVisible);
    }

    public void setSpecialOfferDisableVisible(boolean isVisible)
    {
        disableView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void showLicenseAlready()
    {
        setSpecialOfferDisableVisible(false);
        discountLayout.setVisibility(View.GONE);
        haveLicenseView.setVisibility(View.VISIBLE);
        haveLicenseView.setText(ResourceText.getText(R.string.premium_i_have_a_license_already));
    }

    public void showDisableDialog(BaseController.ClickListener disableListener)
    {
        // The dialog and its listener are set up on the first call only. Later calls show the same
        // dialog, so a different listener passed later is not used.
        if (disableDialog == null) {
            disableDialog = new ConfirmDialogFragment();
            disableDialog.setContentLayoutId(R.layout.special_offer_disable_dialog);
            disableDialog.setContent(R.string.special_offer_dialog_header, R.string.special_offer_dialog_by_disabling,
                    ToolbarButtons.toolbarButton4, SpecialOfferPage.disableButton);
            disableDialog.setClickListener(disableListener);
        }
        disableDialog.show(getRootView());
    }

    @Override
    protected void onRelease()
    {
        super.onRelease();
        // Nulling the dialog makes the next showDisableDialog build a fresh one.
        if (disableDialog != null) {
            disableDialog.release();
            disableDialog = null;
        }
        if (sliderFragment != null) {
            sliderFragment.release();
        }
    }
}
