package unnamed;

/**
 * Link to antiphishing help page.
 */
public interface AntiphishingPage {

	/**
	 * Link to antiphishing help page.
	 */
	public static final HelpPage ANTIPHISHING_PAGE = new HelpPage("antiphishing.htm");
}
