package unnamed;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Language codes of the user interface: "language" or "language-COUNTRY" (an underscore is
 * accepted too); blank means the device language.
 */
public final class LocaleUtils {

    private static final Pattern LANGUAGE_CODE = Pattern.compile("[A-Za-z]{2,8}([-_][A-Za-z0-9]{2,8})*");

    private LocaleUtils() {
    }

    /**
     * Rejects a code that is neither blank nor a language code.
     */
    public static void validateLanguage(String language) {
        if (!StringUtils.isBlank(language) && !LANGUAGE_CODE.matcher(language).matches()) {
            throw new IllegalArgumentException("invalid language code: " + language);
        }
    }

    /**
     * The locale of a language code; the device locale for a blank one.
     */
    public static Locale toLocale(String language) {
        if (StringUtils.isBlank(language)) {
            return Locale.getDefault();
        }
        String[] parts = language.split("[-_]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    /**
     * Code of the device locale, such as "en-US".
     */
    public static String getDefaultLocaleCode() {
        Locale locale = Locale.getDefault();
        return StringUtils.isBlank(locale.getCountry()) ? locale.getLanguage()
                : StringUtils.formatWithLocale(false, "%s-%s", locale.getLanguage(), locale.getCountry());
    }
}
