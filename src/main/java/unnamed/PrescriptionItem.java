package unnamed;

/**
 * How antiphishing learns the page a browser shows: either the view of the browser's address bar,
 * read through the accessibility service, or, for a browser with its own built-in protection,
 * nothing to read at all.
 */
public class PrescriptionItem {

	private final String packageName;
	private final String urlViewId;
	private final boolean builtIn;

	public PrescriptionItem(String packageName, String urlViewId, boolean builtIn) {
		this.packageName = packageName;
		this.urlViewId = urlViewId;
		this.builtIn = builtIn;
	}

	public String getPackageName() {
		return packageName;
	}

	/**
	 * @return the full resource id of the address bar view, e.g. "com.android.chrome:id/url_bar".
	 */
	public String getUrlViewId() {
		return urlViewId;
	}

	public boolean isBuiltIn() {
		return builtIn;
	}

	@Override
	public String toString() {
		return packageName + " " + urlViewId + (builtIn ? " built-in" : "");
	}
}
