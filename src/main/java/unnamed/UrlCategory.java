package unnamed;

import java.util.Set;

/**
 * Holds a URL, its categorized form, a set of category ids and a blocked flag; the set is kept as
 * passed, not copied.
 */
public class UrlCategory {
    private String url;
	private String categorizedUrl;
    private Set<Integer> categories;
    private boolean blocked;

    public UrlCategory(String url, String categorizedUrl, Set<Integer> categories, boolean blocked) {
        this.url = url;
		this.categorizedUrl = categorizedUrl;
        this.categories = categories;
        this.blocked = blocked;
    }
}
