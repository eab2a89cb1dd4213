package unnamed;

/**
 * Stores a URL and the category determined for it.
 */
public class UrlCategorization {
	/**
	 * Both values are fixed at construction.
	 */
	private final String url;
	private final UrlCategory2 category;

	public UrlCategorization(String url, UrlCategory2 category) {
		this.url = url;
		this.category = category;
	}

	public String getUrl() {
		return url;
	}

	public UrlCategory2 getCategory() {
		return category;
	}
}
