/*
 * Splits a URL string into scheme, user info, host, domain, path, query and fragment with one
 * regular expression, and can normalize the host and path. Matching runs on
 * StringUtils.toLowerCase of the input, while toString returns the input as given. Every part
 * defaults to an empty string, so a string the pattern rejects yields an object whose parts are
 * all empty.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParsedUrl {
    private static final Pattern FIRST_PATH_PATTERN = Pattern.compile("(/.*?)/.*");
    /**
     * Groups: 1 is the scheme before ://, 2 the user info before @, 3 the host, 4 its last two
     * labels, 5 the path from the first /, 6 the query after ? and 7 the fragment after #. A
     * string with no dot at all, such as localhost, does not match.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("^(?:(.*?)://)?(?:(.*?)@)?((?:.*?\\.)?([^.]*?\\.[^.]*?))(/.*?)?(?:\\?(.*?))?(?:#(.*?))?");
    private static String[] HOST_PREFIXES = {
            "www.",                                                           //$NON-NLS-1$
            "m."                                                              //$NON-NLS-1$
    };

    public String getScheme() {
        return scheme;
    }

    private String scheme = "";
    private String host = "";
    private String domain = "";
    private String path = "";
    private String query = "";
    private String fragment = "";
    private String userInfo = "";
    private final String url;


    private ParsedUrl(String url) {
        this.url = url;
    }

    /**
     * Parses a string into a URL.
     */
    public static ParsedUrl parse(String url) {
        return parse(url, false);
    }

    public static ParsedUrl parse(String url, boolean normalize) {
        ParsedUrl result = new ParsedUrl(url);

        final String lowerCaseUrl = StringUtils.toLowerCase(url);
        Matcher matcher = URL_PATTERN.matcher(lowerCaseUrl);
        if (matcher.matches()) {
            String scheme = matcher.group(1);
            if (scheme != null)
                result.scheme = scheme;

            String userInfo = matcher.group(2);
            if (userInfo != null)
                result.userInfo = userInfo;

            if (normalize)
                result.host = normalizeHost(matcher.group(3));
            else
                result.host = matcher.group(3);

            String domain = matcher.group(4);
            if (domain != null)
                result.domain = domain;

            String path = matcher.group(5);
            if (path != null)
                if (normalize)
                    result.path = normalizePath(path);
                else
                    result.path = path;

            String query = matcher.group(6);
            if (query != null)
                result.query = query;

            String fragment = matcher.group(7);
            if (fragment != null)
                result.fragment = fragment;
        }

        return result;
    }

    private static String normalizePath(String path) {
        // Collapses runs of / or \ to one /, then drops a trailing /: /a\b// gives /a/b, and /
        // alone gives an empty path.
        String result = path.replaceAll("(/|\\\\)+", "/"); //$NON-NLS-1$ //$NON-NLS-2$
        result = result.replaceAll("(/|\\\\)+$", ""); //$NON-NLS-1$ //$NON-NLS-2$
        return result;
    }

    private static String normalizeHost(String host) {
        for (String prefix : HOST_PREFIXES) {
            if (host.startsWith(prefix)) {
                host = host.replaceFirst(prefix, ""); //$NON-NLS-1$
            }
        }
        return host;
    }

    /**
     * Returns the URL used to construct this object.
     */
    @Override
    public String toString() {
        return url;
    }

    /**
     * Returns the last two labels of the host.
     */
    public String getDomain() {
        return domain;
    }
}
