/*
 * Parses a threat name string into a numeric prefix, a category marker, an optional prefix before
 * '/', the name itself and a suffix. The category is derived from the marker and from how the name
 * starts, and the severity is derived from the category. A string that the pattern does not match
 * falls back to category NONE and severity SCAN_OK, with the whole input kept as the name.
 * ThreatReference builds names with a "catchType#" prefix, which group 1 reads back.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThreatName {
    public enum ThreatSeverity {
        SCAN_OK,
        SCAN_WARNING,
        SCAN_CRITICAL
    }

    public enum ThreatCategory {
        RISKWARE,
        ADWARE,
        APP_UNSAFE,
        APP_UNWNT,
        TROJAN,
        TROJAN_SMS,
        TROJAN_DOWNLOADER,
        UNKNOWN,
        EICAR,
        BACKDOOR,
        NONE
    }

    /**
     * The pattern is compiled once, when the class is loaded, and reused for every parse.
     */
    private static Pattern THREAT_NAME_PATTERN = buildPattern();

    private String prefix;
    private String name;
    private ThreatCategory category;
    private ThreatSeverity severity;
    private int numericPrefix;
    private String suffix;


    private ThreatName() {
    }

    // groups: 1 numeric prefix, 2 category marker, 3 prefix before '/', 4 name, 5 suffix starting with '<' or '~'
    private static Pattern buildPattern() {
        StringBuilder pattern = new StringBuilder();
        // Sample trace: "2#Trojan.TrojanSMS.Foo" gives group 1 "2", group 2 "Trojan", no group 3
        // because no '/' follows, and group 4 "TrojanSMS.Foo". Group 4 is lazy, so an optional
        // trailing dot and a suffix starting at '<' or '~' stay outside it.
        pattern.append("(?:(\\d+)#)?")
                .append("(?:((?:~?@?Application|ApplicUnwnt|ApplicUnsaf|Trojan|Teststring|Backdoor)|")
                .append("@[^:\\. ]+)")
                .append("(?:\\.|:)\\s*)?")
                .append("(?:([^./]+)/)?")
                .append("(?:([^<~]+?)\\.?)")
                .append("([<~].*)?");


        return Pattern.compile(pattern.toString());
    }

    public static ThreatName parseThreatName(String threatName) {
        ThreatName result = new ThreatName();

        Matcher matcher = THREAT_NAME_PATTERN.matcher(threatName);


        // matches() requires the whole string to fit. An input starting with '<' fails, because
        // group 4 needs at least one character that is neither '<' nor '~'.
        if (matcher.matches()) {
            String match = matcher.group(1);
            if (match == null) {
                result.numericPrefix = 0;
            } else {
                try {
                    // A digit run too long for an int throws NumberFormatException and is treated
                    // as 0, like a missing prefix.
                    result.numericPrefix = Integer.parseInt(match);
                } catch (NumberFormatException e) {
                    result.numericPrefix = 0;
                }
            }

            match = matcher.group(2);
            result.name = matcher.group(4);
            // The sample above yields TROJAN_SMS and therefore SCAN_CRITICAL.
            result.category = categorize(match, result.name);
            result.severity = severityOf(result.category);
            result.prefix = matcher.group(3);
            result.suffix = matcher.group(5);
        }

        // Group 4 is mandatory in the pattern, so the name is null only when matching failed. In
        // that case the prefix and suffix also stay null.
        if (result.name == null) {
            result.numericPrefix = 0;
            result.category = ThreatCategory.NONE;
            result.name = threatName;
            result.severity = ThreatSeverity.SCAN_OK;
        }

        return result;
    }

    private static ThreatCategory categorize(String match, String virusName) {
        ThreatCategory result = ThreatCategory.NONE;
        if (match != null) {
            // endsWith lets marker variants such as "~@Application" reach the same branch as
            // "Application". A marker of the "@..." form that matches no listed word becomes
            // UNKNOWN.
            if (match.endsWith("Trojan")) {
                if (virusName.startsWith("TrojanSMS"))
                    result = ThreatCategory.TROJAN_SMS;
                else if (virusName.startsWith("TrojanDownloader"))
                    result = ThreatCategory.TROJAN_DOWNLOADER;
                else
                    result = ThreatCategory.TROJAN;
            } else if (match.endsWith("ApplicUnsaf")) {
                result = ThreatCategory.APP_UNSAFE;
            } else if (match.endsWith("ApplicUnwnt")) {
                result = ThreatCategory.APP_UNWNT;
            } else if (match.endsWith("Application")) {
                if (virusName.startsWith("Adware"))
                    result = ThreatCategory.ADWARE;
                else
                    result = ThreatCategory.RISKWARE;
            } else if (match.endsWith("Teststring"))
                result = ThreatCategory.EICAR;
            else if (match.endsWith("Backdoor"))
                result = ThreatCategory.BACKDOOR;
            else
                result = ThreatCategory.UNKNOWN;
        }
        return result;
    }


    private static ThreatSeverity severityOf(ThreatCategory threatCategory) {
        ThreatSeverity itemSeverity;
        // Only APP_UNSAFE, APP_UNWNT and EICAR give a warning, and only NONE gives OK. Every other
        // category, UNKNOWN included, is critical.
        switch (threatCategory) {
            case APP_UNSAFE:
            case APP_UNWNT:
            case EICAR:
                itemSeverity = ThreatSeverity.SCAN_WARNING;
                break;
            case NONE:
                itemSeverity = ThreatSeverity.SCAN_OK;
                break;
            default:
                itemSeverity = ThreatSeverity.SCAN_CRITICAL;
        }
        return itemSeverity;
    }

    public ThreatCategory getCategory() {
        return category;
    }

    public boolean isActionable() {
        // True only for a numeric prefix of 1 or 2. A missing or unparsable prefix counts as 0 and
        // gives false.
        return numericPrefix == 2 || numericPrefix == 1;

    }


    public String getFullName() {
        StringBuilder result = new StringBuilder();
        // The numeric prefix, the marker and the suffix are dropped, so "2#Trojan.Fam/Foo<x" gives
        // "Fam/Foo".
        if (!StringUtils.isBlank(prefix)) {
            result.append(prefix + "/");
        }
        result.append(name);
        return result.toString();
    }

    public ThreatSeverity getSeverity() {
        return severity;
    }
}
