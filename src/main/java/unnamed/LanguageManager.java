package unnamed;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Locale;

import unnamed.ResourceIds.StringIds;

/**
 * Holds the fixed table of supported languages and lazily builds the list offered to the user from
 * the codes in ProductConfig blockedItems.
 */
public class LanguageManager extends LocaleMatcher {
    /**
     * Pairs a label string ID with a locale code. toString resolves the label, so entries can be
     * shown directly in lists.
     */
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
         * Both label ID and locale code must match, so "he" and "iw", which share a label, are
         * different entries.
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
            return ResourceUtils.getString(labelId);
        }
    }

    /**
     * [Language id, ISO locale code]
     */

    private static final LanguageEntry[] supportedLanguages = new LanguageEntry[]{
            new LanguageEntry(StringIds.languageAr, "ar"),
            new LanguageEntry(StringIds.languageBg, "bg"),
            new LanguageEntry(StringIds.languageCs, "cs"),
            new LanguageEntry(StringIds.languageDa, "da"),
            new LanguageEntry(StringIds.languageDe, "de"),
            new LanguageEntry(StringIds.languageEl, "el"),
            new LanguageEntry(StringIds.languageEn, "en"),
            new LanguageEntry(StringIds.languageEs, "es"),
            new LanguageEntry(StringIds.languageEsCl, "es_CL"),
            new LanguageEntry(StringIds.languageFi, "fi"),
            new LanguageEntry(StringIds.languageFr, "fr"),
            new LanguageEntry(StringIds.languageFrCa, "fr_CA"),
            new LanguageEntry(StringIds.languageHe, "he"),
            new LanguageEntry(StringIds.languageHr, "hr"),
            new LanguageEntry(StringIds.languageHu, "hu"),
            new LanguageEntry(StringIds.languageIt, "it"),
            new LanguageEntry(StringIds.languageHe, "iw"),
            new LanguageEntry(StringIds.languageJa, "ja"),
            new LanguageEntry(StringIds.languageKk, "kk"),
            new LanguageEntry(StringIds.languageKo, "ko"),
            new LanguageEntry(StringIds.languageLt, "lt"),
            new LanguageEntry(StringIds.languageNl, "nl"),
            new LanguageEntry(StringIds.languageNo, "no"),
            new LanguageEntry(StringIds.languagePl, "pl"),
            new LanguageEntry(StringIds.languagePtBr, "pt_BR"),
            new LanguageEntry(StringIds.languageRo, "ro"),
            new LanguageEntry(StringIds.languageRu, "ru"),
            new LanguageEntry(StringIds.languageSk, "sk"),
            new LanguageEntry(StringIds.languageSl, "sl"),
            new LanguageEntry(StringIds.languageSv, "sv"),
            new LanguageEntry(StringIds.languageTh, "th"),
            new LanguageEntry(StringIds.languageTr, "tr"),
            new LanguageEntry(StringIds.languageUk, "uk"),
            new LanguageEntry(StringIds.languageVi, "vi"),
            new LanguageEntry(StringIds.languageZhCn, "zh_CN"),
            new LanguageEntry(StringIds.languageZhTw, "zh_TW")};


    private static LinkedList<LanguageEntry> languageList;
    private static LanguageEntry defaultLanguage = null;

    /**
     * Builds the list on the first call. Every later call returns the same list instance.
     */
    public static synchronized LinkedList<LanguageEntry> getLanguages() {
        if (languageList == null) {
            initLanguages();
        }

        return languageList;
    }

    /**
     * With two or more codes the list is the sorted matches with a default entry at index 0. With
     * one or none it holds the single match or only the default entry.
     */
    private static void initLanguages() {
        languageList = new LinkedList<LanguageEntry>();

        // Matching ignores case. Codes with no supported entry are skipped, and each code adds
        // only the first entry with that code.
        if (ProductConfig.getInstance().blockedItems.size() > 1) {
            for (String requiredLanguage : ProductConfig.getInstance().blockedItems) {
                for (LanguageEntry supportedLanguage : supportedLanguages) {
                    if (supportedLanguage.getLocaleCode().equalsIgnoreCase(requiredLanguage)) {
                        languageList.add(supportedLanguage);
                        break;
                    }
                }
            }

            // Taken before sorting, so the default is the first configured code that matched, not
            // the alphabetically first label. At least one code must match, or get(0) on the empty
            // list throws.
            defaultLanguage = languageList.get(0);

            sortLanguages(languageList);

            // Inserted after sorting so the entry with the empty locale code always stays first.
            languageList.add(0, new LanguageEntry(StringIds.languageDefault, ""));
        } else {
            {

                if (ProductConfig.getInstance().blockedItems.size() == 1) {
                    String requiredLanguage = ProductConfig.getInstance().blockedItems.get(0);
                    for (LanguageEntry supportedLanguage : supportedLanguages) {
                        if (supportedLanguage.getLocaleCode().equalsIgnoreCase(requiredLanguage)) {
                            languageList.add(supportedLanguage);
                            break;
                        }
                    }
                }

                // Reached when no code is configured or the single code matched nothing.
                if (languageList.isEmpty()) {
                    languageList.add(new LanguageEntry(StringIds.languageDefault, ""));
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
        // Sorting uses the translated labels and the device's default locale, so the order changes
        // with the UI language.
        final Collator collator = Collator.getInstance(Locale.getDefault());
        Collections.sort(languages, new Comparator() {
            public int compare(Object o, Object o1) {
                return compareEntries((LanguageEntry) o, (LanguageEntry) o1);
            }

            public int compareEntries(LanguageEntry lhs, LanguageEntry rhs) {
                return collator.compare(ResourceUtils.getString(lhs.getLabelId()), ResourceUtils.getString(rhs.getLabelId()));
            }
        });
    }

    /**
     * Returns the entry whose code scores highest against countryCode. On a tie the earlier entry
     * wins. If every score is 0, the default language is returned.
     */
    public static LanguageEntry findRule(String countryCode) {
        int bestMatchScore = 0;
        LanguageEntry result = null;

        LinkedList<LanguageEntry> supportedLanguages = getLanguages();

        for (LanguageEntry entry : supportedLanguages) {
            int curMatchScore = matchScore(countryCode, entry.getLocaleCode());
            // Only a strictly greater score replaces the result, so a score of 0 never selects an
            // entry.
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
     * Calling this first also builds languageList as a side effect.
     */
    public static LanguageEntry getDefaultLanguage() {
        if (defaultLanguage == null) {
            initLanguages();
        }

        return defaultLanguage;
    }
}
