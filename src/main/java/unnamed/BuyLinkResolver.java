/*
 * Expands [[name]] placeholders in link templates with live user, device, locale and product
 * values. resolveBuyLinkWithKey first decodes Unicode escapes, then substitutes the entries of
 * PLACEHOLDERS in array order via resolvePlaceholder. The parameter and help-page variants do
 * their own literal replacements first and then pass the result through the same path, so
 * caller-supplied values can themselves contain placeholders that get expanded.
 */
package unnamed;

import java.util.Map;

public class BuyLinkResolver {

    /**
     * Substitution follows this order, so a value inserted for an earlier placeholder that
     * contains a later one is expanded as well.
     */
    private static final String[] PLACEHOLDERS = {"[[user]]", "[[imsi]]", "[[productCode]]", "[[language]]", "[[languageId]]", "[[googleAccount]]", "[[resellerId]]", "[[partnerId]]", "[[appVersion]]", "[[appCode]]"};

    public static String resolveBuyLink(String link) {
        return resolveBuyLinkWithKey(link, "");
    }

    public static String resolveBuyLinkWithKey(String link, String encryptKey) {
        String resultLink = link;

        if (!StringUtils.isBlank(link)) {
            // Escapes are decoded before searching, so a placeholder written as Unicode escapes
            // still matches.
            resultLink = StringUtils.unescapeUnicode(link);

            for (String placeholder : PLACEHOLDERS) {
                if (resultLink.contains(placeholder)) {
                    resultLink = resultLink.replace(placeholder, resolvePlaceholder(placeholder, encryptKey));
                }
            }
        }
        return resultLink;
    }

    public static String resolveBuyLinkWithParameters(String link, Map<String, String> parameters) {
        String resultLink = link;

        // Keys are replaced as plain substrings in the map's iteration order, before any built-in
        // placeholder is expanded.
        for (String key : parameters.keySet()) {
            resultLink = resultLink.replace(key, parameters.get(key));
        }

        return resolveBuyLink(resultLink);
    }

    public static String resolveHelpPageLink(String helpPageLink, String helpCode) {
        String resultLink = helpPageLink;

        if (resultLink.contains("[[helpPage]]")) {
            resultLink = resultLink.replace("[[helpPage]]", helpCode);
        }

        return resolveBuyLink(resultLink);
    }

    /**
     * A name not in the chain comes back unchanged, so replacing it with itself leaves the link as
     * it was.
     */
    public static String resolvePlaceholder(String placeholder, String encryptKey) {
        String ret = placeholder;
        if (placeholder.equals("[[user]]")) {
            ret = currentUser();
        } else if (placeholder.equals("[[imsi]]")) {
            ret = ImsiCrypto.encryptImsi(encryptKey, currentImsi());
        } else if (placeholder.equals("[[productCode]]")) {
            ret = productCode();
        } else if (placeholder.equals("[[language]]")) {
            ret = language();
        } else if (placeholder.equals("[[languageId]]")) {
            ret = getLanguageId();
        } else if (placeholder.equals("[[googleAccount]]")) {
            ret = Components.getComponent(RegistrationPage.class).getAccountId();
        } else if (placeholder.equals("[[resellerId]]")) {
            ret = ProductConfig.getInstance().applicationId;
        } else if (placeholder.equals("[[partnerId]]")) {
            ret = String.valueOf(ProductConfig.getInstance().sessionTimeout);
        } else if (placeholder.equals("[[appVersion]]")) {
            ret = AppInfo.getVersionName();
        } else if (placeholder.equals("[[appCode]]")) {
            ret = String.valueOf(ProductConfig.getInstance().dispatchInterval);
        }

        return ret;
    }

    private static String currentUser() {
        // Non-premium users get an empty string, which removes the placeholder from the link.
        return LicenseUtils2.isPremium() ? LicenseUtils2.getLicenseState().getLicense().getUserName() : "";
    }

    private static String currentImsi() {
        String imsi = Components.getComponent(TelephonyInfo.class).getImsi();

        // A blank IMSI is replaced by a fixed fifteen-digit fallback so the encryption always gets
        // input.
        if (StringUtils.isBlank(imsi)) {
            imsi = "000000000000000";
        }

        return imsi;
    }

    private static String productCode() {
        return String.valueOf(ProductConfig.getInstance().getFirstPeriod(LicenseCategory.PREMIUM));
    }

    private static String language() {
        return LocaleMatcher.getLocaleTag(Settings3.getValue(PrefKeys.LANGUAGE));
    }

    public static String getLanguageId() {
        return String.valueOf(LocaleMatcher.getLcid(Settings3.getValue(PrefKeys.LANGUAGE)));
    }
}
