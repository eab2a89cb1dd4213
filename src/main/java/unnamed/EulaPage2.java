/*
 * Controller for the licence step of the startup wizard. It owns an EulaFormPage, fills its
 * language and country selectors on attach, and reacts to toolbar and form clicks. A language pick
 * is sent through the command bus, and the page reloads only when the locale really changes; a
 * country pick is written straight to settings. Continue records acceptance, sends the offers
 * choice when the product has offers, and ends the session. The link click moves to the licence
 * text page through showEulaEvent.
 */
package unnamed;

import com.quanorix.commongui.gui.common.fragments.PageFragment;
import com.quanorix.commontools.core.module.modules.analytics.AnalyticsName;
import com.quanorix.ems.R;

import java.util.List;

@AnalyticsName("Step 1 - Eula")
public class EulaPage2 extends AbstractWizardPage {

    /**
     * This same instance is registered in StartupFlowBuilder.createEulaSteps as the trigger for
     * the licence text page.
     */
    public static final Event showEulaEvent = new Event("show eula clicked", true)
            .setSaveStepState(true);

    private final EulaFormPage eulaForm = new EulaFormPage();

    private final SelectableListFragment.SelectionListener<LanguageManager.LanguageEntry> languageListener = new SelectableListFragment.SelectionListener<LanguageManager.LanguageEntry>() {
        @Override
        public void onSelected(int id, LanguageManager.LanguageEntry language) {
            // Example: with "en" saved, picking "de" gives changed true and a reload. Picking "en"
            // again still sends the command but skips the reload. A blank code forces a reload and
            // swaps in the entry for the default locale.
            String currentLocaleCode = Settings3.getValue(PrefKeys.LANGUAGE);

            // Ensure that we notify the change only when the language really changed
            boolean changed = !currentLocaleCode.equals(language.getLocaleCode());

            // If selected language is empty, use default language
            if (StringUtils.isBlank(language.getLocaleCode())) {
                changed = true;
                // findLanguage replaces the blank code with LocaleUtils.getDefaultLocaleCode, so
                // the command below carries the default locale's code.
                language = findLanguage(language.getLocaleCode());
            }

            CommandBus.executeWith(NotificationCommands.CHANGE_LANGUAGE, language.getLocaleCode());

            if (changed) {
                getPageFragment().reload();
            }
        }
    };

    private final SelectableListFragment.SelectionListener<CountryList.Country> countryListener = new SelectableListFragment.SelectionListener<CountryList.Country>() {
        @Override
        public void onSelected(int id, CountryList.Country selectedItem) {
            // Picks without an ISO code are ignored, which leaves the saved country as it was.
            if ((selectedItem != null) && (selectedItem.getIsoCode() != null)) {
                Settings3.setValue(PrefKeys.COUNTRY, selectedItem.getIsoCode());
            }
        }
    };

    @Override
    public BaseController getFragment() {
        return getController();
    }

    @Override
    public BaseContentFragment getController() {
        return eulaForm;
    }

    @Override
    public void attachPage(PageFragment pageFrame) {
        super.attachPage(pageFrame);

        getPageFragment().getToolbar().setScrollEnabled(false);

        eulaForm.setClickListener(this);
        eulaForm.setMenuListener(this);
        loadLanguages();

        checkCountries();
        // The checkbox is shown and set to the stored offers choice only when the product config
        // has offers; otherwise it stays hidden.
        if (ProductConfig.getInstance().specialOffersAvailable) {
            eulaForm.setOffersChecked(CommandBus.execute(NotificationCommands.GET_SPECIAL_OFFERS).getResult());
        }

        setPageStatus(Severity.UNDEFINED);
        setButtons(ActionButtons.BACK, ActionButtons.CONTINUE);
    }

    /**
     * Drops the first entry of the list from getCountries before matching and showing it. The list
     * must therefore be mutable and non-empty. setCountries copes with a null current country.
     */
    private void checkCountries() {
        List<CountryList.Country> countries = CountryList.getCountries();
        countries.remove(0);

        String savedCountry = Settings3.getValue(PrefKeys.COUNTRY);
        CountryList.Country currentCountry = CountryList.findCountry(countries, savedCountry);

        eulaForm.setCountries(countries, currentCountry, countryListener);
    }

    private void loadLanguages() {
        List<LanguageManager.LanguageEntry> supportedLanguages = LanguageManager
                .getLanguages();

        // With zero or one language there is nothing to choose, so the row is hidden and the
        // listener is never attached.
        if (supportedLanguages.size() < 2) {
            eulaForm.hideLanguageItem();
        } else {
            String localeCode = Settings3.getValue(PrefKeys.LANGUAGE);
            LanguageManager.LanguageEntry currentLanguage = findLanguage(localeCode);

            eulaForm.setLanguages(supportedLanguages, currentLanguage, languageListener);
        }
    }

    /**
     * Ids not listed here are ignored.
     */
    @Override
    public void onItemClick(int senderId) {
        if (senderId == ActionButtons.CONTINUE.getId()) {
            acceptEula();
        } else if (senderId == ActionButtons.BACK.getId()) {
            sendEvent(Event.BACK);
        } else if (senderId == R.id.eula_link) {
            transitionTo(showEulaEvent);
        } else if (senderId == R.id.change_language) {
            eulaForm.openLanguageSelector();
        } else if (senderId == R.id.change_country) {
            eulaForm.openCountrySelector();
        }
    }

    /**
     * Acceptance is saved before the offers choice is sent and before the session ends.
     */
    private void acceptEula() {
        Settings3.setValue(SettingKeys.EULA_ACCEPTED, true);
        // The offers choice is sent whenever the checkbox is shown, whether checked or unchecked.
        if (ProductConfig.getInstance().specialOffersAvailable) {
            CommandBus.executeWith(NotificationCommands.SET_SPECIAL_OFFERS, eulaForm.isOffersChecked());
        }

        onSessionEnded();
    }

    /**
     * A blank code is replaced by the default locale code before the lookup.
     */
    private LanguageManager.LanguageEntry findLanguage(String localeCode) {
        return LanguageManager
                .findRule(StringUtils.isBlank(localeCode) ? LocaleUtils.getDefaultLocaleCode() : localeCode);
    }
}
