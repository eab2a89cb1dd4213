/*
 * Builds the list of languages offered in the UI by matching the codes in ProductConfig's
 * blockedItems against a fixed table of supported locales. The list and the default language are
 * built lazily into static fields on first use. findRule scores the list with the inherited
 * matchScore to pick the entry for a given code.
 */
package unnamed;

import com.quanorix.ems.R;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Locale;


public class LanguageManager extends LocaleMatcher {
    public static class LanguageEntry {
        private final int labelId; // Resource string ID used as label in UI for given language
        private final String localeCode; // Locale code of the language, e.g. "pt_BR"

        public LanguageEntry(int labelId, String localeCode) {
            this.labelId = labelId;
            this.localeCode = localeCode;
        }

        public int getLabelId() {
            return labelId;
        }

        public String getLocaleCode() {
            return localeCode;
        }

        /**
         * Two entries are equal only when both their label id and their locale code match.
         */
        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o instanceof LanguageEntry) {
                LanguageEntry otherLanguage = (LanguageEntry) o;
                if (labelId == otherLanguage.labelId && localeCode.equals(otherLanguage.localeCode)) {
                    result = true;
                } else {
                    result = false;
                }
            }
            return result;
        }

        @Override
        public String toString() {
            // Returns the resolved label, so list widgets that display toString show the language
            // name.
            return ResourceText.getString(labelId);
        }
    }

    /**
     * [Language id, ISO locale code]
     */

    private static final LanguageEntry[] supportedLanguages = new LanguageEntry[]{
            new LanguageEntry(R.string.languageAr, "ar"),
            new LanguageEntry(R.string.languageBg, "bg"),
            new LanguageEntry(R.string.languageCs, "cs"),
            new LanguageEntry(R.string.languageDa, "da"),
            new LanguageEntry(R.string.languageDe, "de"),
            new LanguageEntry(R.string.languageEl, "el"),
            new LanguageEntry(R.string.languageEn, "en"),
            new LanguageEntry(R.string.languageEs, "es"),
            new LanguageEntry(R.string.languageEsCl, "es_CL"),
            new LanguageEntry(R.string.languageFi, "fi"),
            new LanguageEntry(R.string.languageFr, "fr"),
            new LanguageEntry(R.string.languageFrCa, "fr_CA"),
            new LanguageEntry(R.string.languageHe, "he"),
            new LanguageEntry(R.string.languageHr, "hr"),
            new LanguageEntry(R.string.languageHu, "hu"),
            new LanguageEntry(R.string.languageIt, "it"),
            new LanguageEntry(R.string.languageHe, "iw"),
            new LanguageEntry(R.string.languageJa, "ja"),
            new LanguageEntry(R.string.languageKk, "kk"),
            new LanguageEntry(R.string.languageKo, "ko"),
            new LanguageEntry(R.string.languageLt, "lt"),
            new LanguageEntry(R.string.languageNl, "nl"),
            new LanguageEntry(R.string.languageNo, "no"),
            new LanguageEntry(R.string.languagePl, "pl"),
            new LanguageEntry(R.string.languagePtBr, "pt_BR"),
            new LanguageEntry(R.string.languageRo, "ro"),
            new LanguageEntry(R.string.languageRu, "ru"),
            new LanguageEntry(R.string.languageSk, "sk"),
            new LanguageEntry(R.string.languageSl, "sl"),
            new LanguageEntry(R.string.languageSv, "sv"),
            new LanguageEntry(R.string.languageTh, "th"),
            new LanguageEntry(R.string.languageTr, "tr"),
            new LanguageEntry(R.string.languageUk, "uk"),
            new LanguageEntry(R.string.languageVi, "vi"),
            new LanguageEntry(R.string.languageZhCn, "zh_CN"),
            new LanguageEntry(R.string.languageZhTw, "zh_TW")};


    /**
     * Both fields are filled together by initLanguages; defaultLanguage stays null until then.
     */
    private static LinkedList<LanguageEntry> languageList;
    private static LanguageEntry defaultLanguage = null;

    /**
     * Synchronized so that only one caller builds the list the first time.
     */
    public static synchronized LinkedList<LanguageEntry> getLanguages() {
        if (languageList == null) {
            initLanguages();
        }

        return languageList;
    }

    private static void initLanguages() {
        languageList = new LinkedList<LanguageEntry>();

        // With two or more configured codes, matches keep the configuration's order. Each code
        // takes the first table entry whose code equals it ignoring case, and codes missing from
        // the table are skipped.
        if (ProductConfig.getInstance().blockedItems.size() > 1) {
            for (String requiredLanguage : ProductConfig.getInstance().blockedItems) {
                for (LanguageEntry supportedLanguage : supportedLanguages) {
                    if (supportedLanguage.getLocaleCode().equalsIgnoreCase(requiredLanguage)) {
                        languageList.add(supportedLanguage);
                        break;
                    }
                }
            }

            // The default is taken before sorting, so it is the first configured language that
            // matched. For example, ["de","en"] makes German the default.
            defaultLanguage = languageList.get(0);

            sortLanguages(languageList);

            // A "default" entry with an empty locale code is put in front of the sorted names. In
            // the example, the result is [Default, then German and English in collation order].
            languageList.add(0, new LanguageEntry(R.string.languageDefault, ""));
        } else {
            {

                // With exactly one configured code, only that language is listed if it is
                // supported.
                if (ProductConfig.getInstance().blockedItems.size() == 1) {
                    String requiredLanguage = ProductConfig.getInstance().blockedItems.get(0);
                    for (LanguageEntry supportedLanguage : supportedLanguages) {
                        if (supportedLanguage.getLocaleCode().equalsIgnoreCase(requiredLanguage)) {
                            languageList.add(supportedLanguage);
                            break;
                        }
                    }
                }

                // With no configured codes, or when the single code is not in the table, the only
                // choice is the "default" entry with an empty code, and it also becomes the
                // default language.
                if (languageList.isEmpty()) {
                    languageList.add(new LanguageEntry(R.string.languageDefault, ""));
                }

                defaultLanguage = languageList.get(0);
            }
        }
    }

    /**
     * Sorts language list using default collator
     *
     * @param languages LinkedList of LanguageEntry objects
     */
    private static void sortLanguages(LinkedList<LanguageEntry> languages) {
        // Sorts by the displayed label strings in the collation order of the device's current
        // locale, not by locale code.
        final Collator collator = Collator.getInstance(Locale.getDefault());
        Collections.sort(languages, new Comparator() {
            public int compare(Object o, Object o1) {
                return compareEntries((LanguageEntry) o, (LanguageEntry) o1);
            }

            public int compareEntries(LanguageEntry lhs, LanguageEntry rhs) {
                return collator.compare(ResourceText.getString(lhs.getLabelId()), ResourceText.getString(rhs.getLabelId()));
            }
        });
    }

    /**
     * Keeps an entry only when its score is strictly greater than the best so far, so ties go to
     * the earlier entry in the list. If no entry scores above 0, the result is the default
     * language.
     */
    public static LanguageEntry findRule(String countryCode) {
        int bestMatchScore = 0;
        LanguageEntry result = null;

        LinkedList<LanguageEntry> supportedLanguages = getLanguages();

        for (LanguageEntry entry : supportedLanguages) {
            int curMatchScore = matchScore(countryCode, entry.getLocaleCode());
            if (curMatchScore > bestMatchScore) {
                bestMatchScore = curMatchScore;
                result = entry;
            }
        }

        if (result == null) {
            result = getDefaultLanguage();
        }

        return result;
    }

    /**
     * Builds the language list on first call if needed, so it never returns null once
     * initLanguages has completed.
     */
    public static LanguageEntry getDefaultLanguage() {
        if (defaultLanguage == null) {
            initLanguages();
        }

        return defaultLanguage;
    }
}
