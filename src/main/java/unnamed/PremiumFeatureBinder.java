/*
 * Provides the slides of a premium features pager. createFeatureItems lists six slides in order,
 * and bindFeatureItem fills a slide's view from its page id. Ids 0 to 4 share one list-item layout
 * and get an icon and a text chosen by the two switch methods. Id 5 has its own layout and is only
 * mirrored for right-to-left.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorix.ems.R;

import java.util.ArrayList;
import java.util.List;

public class PremiumFeatureBinder {

    /**
     * The page ids here are the keys of the two switches below, so a new slide needs a case in
     * both.
     */
    public static List<SlidePagerAdapter.PremiumFeature> createFeatureItems() {
        List<SlidePagerAdapter.PremiumFeature> values = new ArrayList<>();

        values.add(new SlidePagerAdapter.PremiumFeature(R.layout.premium_features_list_item, 0));
        values.add(new SlidePagerAdapter.PremiumFeature(R.layout.premium_features_list_item, 1));
        values.add(new SlidePagerAdapter.PremiumFeature(R.layout.premium_features_list_item, 2));
        values.add(new SlidePagerAdapter.PremiumFeature(R.layout.premium_features_list_item, 3));
        values.add(new SlidePagerAdapter.PremiumFeature(R.layout.premium_features_list_item, 4));
        values.add(new SlidePagerAdapter.PremiumFeature(R.layout.premium_page_others_benefits, 5));

        return values;
    }

    public static void bindFeatureItem(SlidePagerAdapter.PremiumFeature item, View view) {
        int pageId = item.getPageId();

        // the last page uses its own layout without icon and description
        if (pageId != 5) {
            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            // Example: page id 2 gets the take-photos drawable and the take-photos text.
            imageView.setImageResource(getIconResId(pageId));

            TextView description = (TextView) view.findViewById(R.id.description);
            description.setText(ResourceText.getText(getTitleResId(pageId)));
        }

        // Runs for every slide, the last one included.
        RtlMirror.mirrorView(view);
    }

    private static int getTitleResId(int pageId) {
        // Ids without a case, such as 5, return 0. bindFeatureItem never asks for id 5.
        int textResourceId = 0;

        switch (pageId) {
            case 0:
                textResourceId = R.string.premium_features_remote_lock;
                break;
            case 1:
                textResourceId = R.string.premium_features_track_position;
                break;
            case 2:
                textResourceId = R.string.premium_features_take_photos;
                break;
            case 3:
                textResourceId = R.string.premium_features_antiphishing;
                break;
            case 4:
                textResourceId = R.string.premium_features_security_audit;
                break;
            default:
        }

        return textResourceId;
    }

    private static int getIconResId(int pageId) {
        // Covers the same ids as getTitleResId; any other id gives 0.
        int drawableResourceId = 0;

        switch (pageId) {
            case 0:
                drawableResourceId = R.drawable.features_antitheft;
                break;
            case 1:
                drawableResourceId = R.drawable.features_track_device;
                break;
            case 2:
                drawableResourceId = R.drawable.features_take_photos;
                break;
            case 3:
                drawableResourceId = R.drawable.features_antiphishing;
                break;
            case 4:
                drawableResourceId = R.drawable.features_security_audit;
                break;
            default:
        }

        return drawableResourceId;
    }
}
