/*
 * Stores the chosen language, reports it through LANGUAGE_CHANGED and applies the stored language
 * to the app's Resources. The stored value may be blank, in which case getLanguage and getLocale
 * fall back to the app's default language.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.quanorix.commontools.core.commands.Handler;

import java.util.Locale;

/**
 * Controller which handles current language selected by user.
 */
public class LanguageSettings extends AbstractHandlerOwner {

    @Override
    public void onStart() {
        // Publishes the stored language before super.onStart.
        applyStoredLanguage();
        super.onStart();
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${661}")
    public void applyStoredLanguage() {
        String locale = Settings3.getValue(PrefKeys.LANGUAGE);
        // The value is validated before it is broadcast; setLanguage also validates before
        // storing.
        LocaleUtils.validateLanguage(locale);
        CommandBus.sendEvent(ActivationScreens.LANGUAGE_CHANGED, LocaleMatcher.getLanguage(locale));
    }


    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${662}")
    public void setLanguage(String language) {
        LocaleUtils.validateLanguage(language);
        Settings3.setValue(PrefKeys.LANGUAGE, language);
        CommandBus.sendEvent(ActivationScreens.LANGUAGE_CHANGED, LocaleMatcher.getLanguage(language));
    }

    /**
     * Puts the app's resources in the chosen language (the device's own when none is chosen);
     * pages shown or reloaded from then on show it.
     */
    @Handler(declaredIn = ExtendedEventTypes.class, key = "${374}")
    private void applyLocale(String language) {
        Resources resources = AppContext.getContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        // Reads the stored setting directly instead of through getLanguage, so the
        // default-language fallback is not applied here.
        configuration.setLocale(LocaleUtils.toLocale(Settings3.getValue(PrefKeys.LANGUAGE)));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${663}")
    public String getLanguage() {
        String curLanguage = Settings3.getValue(PrefKeys.LANGUAGE);
        // A blank stored value falls back to the default language from ApplicationInfo2.
        if (StringUtils.isBlank(curLanguage)) {
            curLanguage = AppContext.getComponent(ApplicationInfo2.class).getDefaultLanguage();
        }
        return curLanguage;
    }

    @Handler(declaredIn = BaseScanPropertyGroup.class, key = "${664}")
    public Locale getLocale() {
        // Goes through getLanguage, so it reflects the default-language fallback.
        return LocaleUtils.toLocale(getLanguage());
    }
}
