/*
 * View side of the licence-acceptance step. It binds the layout, routes the link click to this
 * fragment's listener, and wraps the language and country rows in spinner adapters that a page
 * controller fills and opens. Selections are reported to listeners passed in by the controller.
 * The offers checkbox becomes visible only when setOffersChecked is called. The public methods use
 * fields set in bindViews, so that method must run first.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.quanorix.ems.R;

import java.util.List;

public class EulaFormPage extends AbstractMenuFragment {

    private View rootView;
    private SpinnerMenuItemAdapter<LanguageManager.LanguageEntry> languageSelector;
    private SpinnerMenuItemAdapter<CountryList.Country> countrySelector;
    private BaseMenuItem languageMenuItem;
    private CheckBox offersCheckBox;

    public EulaFormPage() {
        setContentLayoutId(R.layout.accept_eula_page);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        // Kept as the anchor view for showing the two selectors later.
        rootView = view;

        view.findViewById(R.id.eula_link).setOnClickListener(this);
        offersCheckBox = (CheckBox) view.findViewById(R.id.allow_offers);

        // The language row is kept in a field so hideLanguageItem can hide it. The country row
        // lives only inside its adapter and is later looked up by its id.
        languageMenuItem = createIconItem(view.findViewById(R.id.change_language),
                R.string.common_language, R.drawable.menu_icon_languages);
        languageSelector = new SpinnerMenuItemAdapter<>(languageMenuItem);
        languageSelector.setTitle(R.string.startup_select_language);

        BaseMenuItem countryMenuItem = createIconItem(view.findViewById(R.id.change_country),
                R.string.menu_country, R.drawable.menu_icon_country);
        countrySelector = new SpinnerMenuItemAdapter<>(countryMenuItem);
        countrySelector.setTitle(R.string.startup_select_country);
    }

    public void hideLanguageItem() {
        languageMenuItem.setVisible(false);
    }

    public void setLanguages(List<LanguageManager.LanguageEntry> languages,
                             LanguageManager.LanguageEntry currentLanguage, SelectableListFragment.SelectionListener<LanguageManager.LanguageEntry> selectionListener) {
        languageSelector.setItems(languages);
        languageSelector.setSelectedItem(currentLanguage);
        languageSelector.setOnDismissListener(selectionListener);
    }

    public void openLanguageSelector() {
        languageSelector.show(rootView);
    }

    public void openCountrySelector() {
        countrySelector.show(rootView);
    }

    /**
     * This call also makes the checkbox visible, so the checkbox appears only for callers that set
     * a value.
     */
    public void setOffersChecked(boolean isChecked) {
        offersCheckBox.setVisibility(View.VISIBLE);
        offersCheckBox.setChecked(isChecked);
    }

    /**
     * currentCountry may be null. The items are then still set, but no row is preselected and the
     * menu summary is left unchanged.
     */
    public void setCountries(List<CountryList.Country> countries, CountryList.Country currentCountry,
                             SelectableListFragment.SelectionListener<CountryList.Country> selectionListener) {
        countrySelector.setItems(countries);
        if (currentCountry != null) {
            countrySelector.setSelectedItem(currentCountry);
            findMenuItem(R.id.change_country).setSummary(currentCountry.getLabelResId());
        }
        countrySelector.setOnDismissListener(selectionListener);
    }

    public boolean isOffersChecked() {
        return offersCheckBox.isChecked();
    }

    @Override
    public void saveState(StateWriter<ArgumentKey> stateToSave) {
        super.saveState(stateToSave);
        // The checkbox state is stored under OFFER_NOTIFICATIONS_ENABLED, after the base state is
        // written.
        stateToSave.putBoolean(ArgumentKey.OFFER_NOTIFICATIONS_ENABLED, offersCheckBox.isChecked());
    }

    @Override
    public void restoreState(StateReader<ArgumentKey> stateToRestore) {
        super.restoreState(stateToRestore);
        boolean offerEnabled = stateToRestore.hasValue(ArgumentKey.OFFER_NOTIFICATIONS_ENABLED);
        offersCheckBox.setChecked(offerEnabled);
    }
}
