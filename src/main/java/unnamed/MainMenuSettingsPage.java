package unnamed;

import android.view.View;

import com.quanorix.ems.R;

/**
 * Settings menu page with a special offers item and a beta group item. The beta item is hidden
 * when the views are bound.
 */
public class MainMenuSettingsPage extends AbstractMenuFragment {

	public MainMenuSettingsPage() {
		setContentLayoutId(R.layout.ems_settings_page_main_menu);
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);

		createIconItem(view.findViewById(R.id.offers_enable), R.string
				.offer_special_offers, R.drawable.menu_icon_sms);
		findExpandableItem(R.id.offers_enable).setSummaryRes(R.string.offer_receive_offers);

		createIconItem(view.findViewById(R.id.join_beta), R.string.beta_group_join,
				R.drawable.menu_icon_sms);
		findMenuItem(R.id.join_beta).setSummary(R.string.beta_group_became_tester);

		// The beta item stays hidden until showBetaItem() is called
		findMenuItem(R.id.join_beta).setVisible(false);

	}

	/**
	 * bindViews hides this item again every time it runs, so call this after the views are bound.
	 */
	public void showBetaItem() {
		findMenuItem(R.id.join_beta).setVisible(true);
	}

	/**
	 * Nothing in this class makes the offers item visible again.
	 */
	public void hideOffersItem() {
		findExpandableItem(R.id.offers_enable).setVisible(false);
	}

}
