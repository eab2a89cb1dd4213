/*
 * Menu fragment whose rows are built from the layout in bindViews and then filled, shown or hidden
 * by a controller. The language row is wrapped in a spinner adapter; setLanguages fills it and
 * openLanguageSelector opens it. The offers and beta rows are toggled by their own methods. The
 * public methods use the adapter, root view or rows created in bindViews, so that method must run
 * first.
 */
package unnamed;

import android.view.View;

import com.quanorix.ems.R;

import java.util.List;

/**
 * Settings menu page with language, special offers, beta group, settings export and uninstall
 * items. The beta item is hidden when the views are bound.
 */
public class MainMenuSettingsPage extends AbstractMenuFragment {

	private View rootView;
	private SpinnerMenuItemAdapter<LanguageManager.LanguageEntry> languageSelector;

	public MainMenuSettingsPage() {
		setContentLayoutId(R.layout.ems_settings_page_main_menu);
	}

	@Override
	public void bindViews(View view) {
		super.bindViews(view);
		rootView = view;

		// Each row is created with createIconItem before its summary or visibility is set through
		// findMenuItem or findExpandableItem.
		languageSelector = new SpinnerMenuItemAdapter<>(createIconItem(view.findViewById(R.id.change_language),
				R.string.common_language, R.drawable.menu_icon_languages));
		languageSelector.setTitle(R.string.startup_select_language);

		createIconItem(view.findViewById(R.id.offers_enable), R.string
				.offer_special_offers, R.drawable.menu_icon_sms);
		findExpandableItem(R.id.offers_enable).setSummaryRes(R.string.offer_receive_offers);

		createIconItem(view.findViewById(R.id.join_beta), R.string.beta_group_join,
				R.drawable.menu_icon_sms);
		findMenuItem(R.id.join_beta).setSummary(R.string.beta_group_became_tester);

		// The beta item stays hidden until showBetaItem() is called
		findMenuItem(R.id.join_beta).setVisible(false);

		createIconItem(view.findViewById(R.id.settings_export), R.string.settings_export, R.drawable.menu_icon_settings);
		createIconItem(view.findViewById(R.id.settings_uninstall), R.string.menu_uninstall, R.drawable.menu_icon_settings_uninstall);
	}

	public void setLanguages(List<LanguageManager.LanguageEntry> languages, LanguageManager.LanguageEntry currentLanguage,
			SelectableListFragment.SelectionListener<LanguageManager.LanguageEntry> selectionListener) {
		languageSelector.setItems(languages);
		languageSelector.setSelectedItem(currentLanguage);
		languageSelector.setOnDismissListener(selectionListener);
	}

	public void openLanguageSelector() {
		// show2 is anchored at the root view stored by bindViews.
		languageSelector.show2(rootView);
	}

	public void showBetaItem() {
		findMenuItem(R.id.join_beta).setVisible(true);
	}

	/**
	 * Only hides the row; no method here shows it again.
	 */
	public void hideOffersItem() {
		findExpandableItem(R.id.offers_enable).setVisible(false);
	}

}
