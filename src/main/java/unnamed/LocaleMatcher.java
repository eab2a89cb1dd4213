/*
 * Maps a language or locale code to a supported locale rule and returns its tag, locale code, LCID
 * or source code. Every lookup scores the input against each rule's source with matchScore, keeps
 * the highest-scoring rule, and falls back to the English default when no rule shares the
 * language. A blank input is first replaced by the default locale from ActivationCache.
 */
package unnamed;

public class LocaleMatcher {
    private static final LocaleRule DEFAULT_RULE = new LocaleRule("en", "en-US", "EN_US", 0x409);// 1033, LCID_EN_US

    /**
     * Order matters: on equal scores the earlier rule wins, because only a strictly higher score
     * replaces the current best. The sources iw and he both lead to the same target.
     */
    private static final LocaleRule[] RULES = new LocaleRule[]{
            DEFAULT_RULE,
            new LocaleRule("ar", "ar-EG", "AR_SA", 0xc01),
            new LocaleRule("bg", "bg-BG", "BG_BG", 0x402),
            new LocaleRule("cs", "cs-CZ", "CS_CZ", 0x405),
            new LocaleRule("da", "da-DK", "DA_DK", 0x406),
            new LocaleRule("de", "de-DE", "DE_DE", 0x407),
            new LocaleRule("el", "el-GR", "EL_GR", 0x408),
            new LocaleRule("es", "es-ES", "ES_ES", 0xc0a),
            new LocaleRule("es-cl", "es-CL", "ES_CL", 0x340a),
            new LocaleRule("fi", "fi-FI", "FI_FI", 0x40b),
            new LocaleRule("fr", "fr-FR", "FR_FR", 0x40c),
            new LocaleRule("fr-ca", "fr-CA", "FR_CA", 0xc0c),
            new LocaleRule("he", "he-IL", "HE_IL", 0x40d),
            new LocaleRule("hr", "hr-HR", "HR_HR", 0x41a),
            new LocaleRule("hu", "hu-HU", "HU_HU", 0x40e),
            new LocaleRule("it", "it-IT", "IT_IT", 0x410),
            new LocaleRule("iw", "he-IL", "HE_IL", 0x40d),
            new LocaleRule("ja", "ja-JP", "JA_JP", 0x411),
            new LocaleRule("kk", "kk-KZ", "KK_KZ", 0x43f),
            new LocaleRule("ko", "ko-KR", "KO_KR", 0x412),
            new LocaleRule("lt", "lt-LT", "LT_LT", 0x427),
            new LocaleRule("nl", "nl-NL", "NL_NL", 0x413),
            new LocaleRule("no", "nn-NO", "NB_NO", 0x814),
            new LocaleRule("pl", "pl-PL", "PL_PL", 0x415),
            new LocaleRule("pt", "pt-BR", "PT_BR", 0x416),
            new LocaleRule("ro", "ro-RO", "RO_RO", 0x418),
            new LocaleRule("ru", "ru-RU", "RU_RU", 0x419),
            new LocaleRule("sk", "sk-SK", "SK_SK", 0x41b),
            new LocaleRule("sl", "sl-SI", "SL_SI", 0x424),
            new LocaleRule("sv", "sv-SE", "SV_SE", 0x41d),
            new LocaleRule("uk", "uk-UA", "UK_UA", 0x422),
            new LocaleRule("th", "th-TH", "TH_TH", 0x41e),
            new LocaleRule("tr", "tr-TR", "TR_TR", 0x41f),
            new LocaleRule("vi", "vi-VN", "VI_VN", 0x042a),
            new LocaleRule("zh-cn", "zh-CN", "ZH_CN", 0x0804),
            new LocaleRule("zh-tw", "zh-TW", "ZH_TW", 0x404),
    };

    public static String getLocaleTag(String languageCode) {
        LocaleRule bestMatchingLocale = findRule(languageCode);
        // The target is split and rejoined with a hyphen, e.g. target pt-BR gives pt-BR.
        LocaleTag locale = new LocaleTag(bestMatchingLocale.getTarget());

        String result;
        if (StringUtils.isBlank(locale.getCountry())) {
            result = locale.getLanguage();
        } else {
            result = StringUtils.formatWithLocale(false, "%s-%s", locale.getLanguage(), locale.getCountry());
        }
        return result;
    }


    public static int getLcid(String languageCode) {
        LocaleRule bestMatchingLocale = findRule(languageCode);
        return bestMatchingLocale != null ? bestMatchingLocale.getLcid() : DEFAULT_RULE.getLcid();
    }

    private static LocaleRule findRule(final String languageCode) {
        return findBestRule(languageCode, DEFAULT_RULE);
    }

    private static LocaleRule findBestRule(String languageCode, LocaleRule defaultRule) {
        if (StringUtils.isBlank(languageCode)) {
            // A blank code is replaced before scoring, so a blank input resolves to the configured
            // default locale rather than straight to English.
            languageCode = Components.getComponent(ActivationCache.class).getDefaultLocale();
        }

        // Starting at 0 with the default means a rule must share at least the language to be
        // chosen; if none does, English is returned.
        int bestMatchScore = 0;
        LocaleRule bestMatchValue = defaultRule;

        for (LocaleRule rule : RULES) {
            int curMatchScore = matchScore(languageCode, rule.getSource());
            if (curMatchScore > bestMatchScore) {
                bestMatchScore = curMatchScore;
                bestMatchValue = rule;
            }
        }

        return bestMatchValue;
    }

    public static String getLocaleCode(String languageCode) {
        return findRule(languageCode).getLocaleCode();
    }

    public static String getLanguage(String localeCode) {
        return findRule(localeCode).getSource();
    }

    /**
     * Scores 0 when languages differ; otherwise 1 for the language, +1 if either country is blank
     * or both match, +1 more if both are blank or both match, then +1 if variants are both blank
     * or match. E.g. input fr-CA scores 2 against rule fr and 4 against fr-ca, while input fr
     * scores 4 against fr and 2 against fr-ca, so the more specific rule wins only when the input
     * asks for it.
     */
    protected static int matchScore(String firstCountryCode, String secondCountryCode) {
        LocaleTag first = new LocaleTag(firstCountryCode);
        LocaleTag second = new LocaleTag(secondCountryCode);

        int result = 0;
        if (first.getLanguage().equalsIgnoreCase(second.getLanguage())) {
            ++result;

            if ((StringUtils.isBlank(first.getCountry()) || StringUtils.isBlank(second.getCountry())) ||
                    first.getCountry().equalsIgnoreCase(second.getCountry()))
                ++result;

            if ((StringUtils.isBlank(first.getCountry()) && StringUtils.isBlank(second.getCountry())) ||
                    first.getCountry().equalsIgnoreCase(second.getCountry())) {
                ++result;

                if ((StringUtils.isBlank(first.getVariant()) && StringUtils.isBlank(second.getVariant())) ||
                        first.getVariant().equalsIgnoreCase(second.getVariant()))
                    ++result;
            }
        }
        return result;
    }

    /**
     * One supported locale: source is the code matched against input, target is the tag
     * getLocaleTag returns, plus the locale code and LCID for the same locale.
     */
    static class LocaleRule {
        private final String source;
        private final String target;
        private final String localeCode;
        private final int lcid;

        public LocaleRule(final String source, final String target, final String localeCode, final int lcid) {
            this.source = source;
            this.target = target;
            this.localeCode = localeCode;
            this.lcid = lcid;
        }

        public String getSource() {
            return source;
        }

        public String getTarget() {
            return target;
        }

        public String getLocaleCode() {
            return localeCode;
        }

        public int getLcid() {
            return lcid;
        }
    }

    public static class LocaleTag {
        private final String language;
        private final String country;
        private final String variant;

        public LocaleTag(String countryCode) {
            // Splits on hyphen or underscore; exactly two or three parts give language, country
            // and variant. Any other count keeps the whole input as the language, e.g. en stays
            // en, and a four-part code also stays whole with empty country and variant.
            String[] locParams = countryCode.split("[_-]");
            switch (locParams.length) {
                case 2:
                    language = locParams[0];
                    country = locParams[1];
                    variant = "";
                    break;
                case 3:
                    language = locParams[0];
                    country = locParams[1];
                    variant = locParams[2];
                    break;
                default:
                    language = countryCode;
                    country = "";
                    variant = "";
            }
        }

        public String getLanguage() {
            return language;
        }

        public String getCountry() {
            return country;
        }

        public String getVariant() {
            return variant;
        }
    }
}
