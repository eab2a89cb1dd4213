/*
 * Builds a help URL on index.html: blank input gives index.html, input already starting with
 * index.html is kept, and "faq" becomes "index.html?faq".
 */
package unnamed;

public class HelpPage {
	private final String url;
	
	public HelpPage(String helpPage) {
		if (StringUtils.isBlank(helpPage)) {
			url = "index.html";
		} else if (helpPage.startsWith("index.html")) {
			url = helpPage;
		} else {
			url = "index.html" + "?" + helpPage;
		}
	}

	public String getUrl() {
		return url;
	}
}
