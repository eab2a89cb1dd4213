/*
 * Extends BrowserInfo with four values the caller fills in afterwards: supported, limited and
 * built-in flags and a checked-page count, which BrowserUtils reads to judge a browser list.
 */
package unnamed;

public class BrowserWrapper extends BrowserInfo {

	private boolean supported = false;
	private boolean limited = false;
	private boolean builtIn = false;
	private int checkedPagesCount = 0;

	/**
	 * Passes the six values read from browserState to the BrowserInfo constructor; the added
	 * fields are not taken from it, so every wrapper starts unsupported, unlimited, not built-in
	 * and with a count of 0.
	 */
	public BrowserWrapper(BrowserInfo browserState) {
		super(
				browserState.getApplicationName(),
				browserState.getPackageName(),
				browserState.getClassName(),
				browserState.getVersionCode(),
				browserState.getProviders(),
				browserState.getUid());
	}

	public boolean isSupported() {
		return supported;
	}

	public void setSupported(boolean supported) {
		this.supported = supported;
	}

	public boolean isLimited() {
		return limited;
	}

	public void setLimited(boolean limited) {
		this.limited = limited;
	}

	public boolean isBuiltIn() {
		return builtIn;
	}

	public void setBuiltIn(boolean builtIn) {
		this.builtIn = builtIn;
	}

	public int getCheckedPagesCount() {
		return checkedPagesCount;
	}

	public void setCheckedPagesCount(int checkedPageCount) {
		this.checkedPagesCount = checkedPageCount;
	}
}
