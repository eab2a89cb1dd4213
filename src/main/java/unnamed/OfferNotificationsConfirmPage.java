/*
 * Content of the confirmation screen that offers a lower premium price in exchange for turning on
 * notifications. bindViews sends the yes and no button clicks to this fragment's click handling,
 * which lets OfferNotificationsPage act on their ids, and fills in the offer description.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.quanorix.ems.R;

/**
 * Obsah pre Stránku konfirmácie na zapnutie oznamovania a zniženie ceny Premium verzie
 *
 */
public class OfferNotificationsConfirmPage extends BaseContentFragment {

    public OfferNotificationsConfirmPage() {
        setContentLayoutId(R.layout.offer_notifications_confirm_page);
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        rootView.findViewById(R.id.yes_button).setOnClickListener(this);
        rootView.findViewById(R.id.no_button).setOnClickListener(this);
        TextView specialOfferText = (TextView) rootView.findViewById(R.id.special_offer_text);
        specialOfferText.setText(ResourceText.getText(R.string.offer_enable_description));
    }

}
