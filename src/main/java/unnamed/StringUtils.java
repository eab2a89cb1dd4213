package unnamed;

import android.util.Patterns;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * Static string helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static boolean equalsNullSafe(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Formats with the default locale.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * Formats with the default locale when useDefaultLocale is true, else with Locale.US, so that
     * numbers in file names and protocol text do not depend on the user's locale.
     */
    public static String formatWithLocale(boolean useDefaultLocale, String format, Object... args) {
        return String.format(useDefaultLocale ? Locale.getDefault() : Locale.US, format, args);
    }

    public static String format(boolean useDefaultLocale, String format, Object... args) {
        return formatWithLocale(useDefaultLocale, format, args);
    }

    public static String toLowerCase(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }

    public static String toUpperCase2(String text) {
        return text == null ? null : text.toUpperCase(Locale.US);
    }

    public static String capitalize(String text) {
        if (isBlank(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public static String removeWhitespace(String text) {
        return text == null ? null : text.replaceAll("\\s+", "");
    }

    /**
     * True for a non-empty text of decimal digits only.
     */
    public static boolean isNumeric(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmail(String text) {
        return !isBlank(text) && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    public static boolean isWebUrl(String text) {
        return !isBlank(text) && Patterns.WEB_URL.matcher(text).matches();
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static long parseLongOrDefault(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static String toDisplayText(int value) {
        return String.format(Locale.getDefault(), "%d", value);
    }

    public static byte[] toUtf16Bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_16LE);
    }

    /**
     * Reads UTF-16 text data; a byte order mark selects the byte order, little endian otherwise.
     */
    public static String decodeUtf16(byte[] data) {
        if (data.length >= 2 && (data[0] & 0xff) == 0xfe && (data[1] & 0xff) == 0xff) {
            return new String(data, 2, data.length - 2, StandardCharsets.UTF_16BE);
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xfe) {
            return new String(data, 2, data.length - 2, StandardCharsets.UTF_16LE);
        }
        return new String(data, StandardCharsets.UTF_16LE);
    }

    /**
     * Returns the first value that starts with one of the prefixes, trying the prefixes in their
     * order; null when none matches.
     */
    public static String findFirstWithPrefix(List<String> values, List<String> prefixes) {
        if (values == null || prefixes == null) {
            return null;
        }
        for (String prefix : prefixes) {
            for (String value : values) {
                if (value != null && prefix != null && value.startsWith(prefix)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Replaces the XML entities (the five named ones and numeric character references).
     */
    public static String unescapeXml(String text) {
        if (text == null || text.indexOf('&') < 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int end = c == '&' ? text.indexOf(';', i) : -1;
            if (end > i) {
                String entity = text.substring(i + 1, end);
                String replacement = null;
                if (entity.equals("lt")) {
                    replacement = "<";
                } else if (entity.equals("gt")) {
                    replacement = ">";
                } else if (entity.equals("amp")) {
                    replacement = "&";
                } else if (entity.equals("quot")) {
                    replacement = "\"";
                } else if (entity.equals("apos")) {
                    replacement = "'";
                } else if (entity.startsWith("#")) {
                    try {
                        int code = entity.startsWith("#x") || entity.startsWith("#X")
                                ? Integer.parseInt(entity.substring(2), 16) : Integer.parseInt(entity.substring(1));
                        replacement = new String(Character.toChars(code));
                    } catch (IllegalArgumentException e) {
                        replacement = null;
                    }
                }
                if (replacement != null) {
                    sb.append(replacement);
                    i = end + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    /**
     * Replaces \\uXXXX escape sequences with their characters.
     */
    public static String unescapeUnicode(String text) {
        if (text == null || text.indexOf("\\u") < 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            if (text.startsWith("\\u", i) && i + 6 <= text.length()) {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape, copied as it is
                }
            }
            sb.append(text.charAt(i));
            i++;
        }
        return sb.toString();
    }
}
