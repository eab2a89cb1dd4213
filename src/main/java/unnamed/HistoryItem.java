/*
 * Holds one blocked-page record: the page, when it was blocked, its category, the browser and what
 * the user chose. The id stays 0 until it is set from a database row. The user action is LEAVE
 * unless a value is passed in or set later.
 */
package unnamed;

/**
 * This class stores data about blocked category records
 */
public class HistoryItem implements LogRecord {

	/**
	 * Row id from the ID column; 0 for items not read from the database.
	 */
	private int primaryKey;

	private ProceedChoice userAction = ProceedChoice.LEAVE;

	private String page;

	private long time;

	private UrlCategory2 category;

	private String browserPackageName;

	public HistoryItem(String page, long time, UrlCategory2 category, String browserPackageName,
			ProceedChoice userAction) {
		this.page = page;
		this.time = time;
		this.category = category;
		this.browserPackageName = browserPackageName;
		this.userAction = userAction;
	}

	public HistoryItem(String page, long time, UrlCategory2 category, String browserPackageName) {
		this(page, time, category, browserPackageName, ProceedChoice.LEAVE);
	}

	public String getPage() {
		return page;
	}

	public long getTime() {
		return time;
	}

	public void setUserAction(ProceedChoice userAction) {
		this.userAction = userAction;
	}

	public ProceedChoice getUserAction() {
		return userAction;
	}

	public UrlCategory2 getCategory() {
		return category;
	}

	@Override
	public int getId() {
		return primaryKey;
	}

	@Override
	public void setId(int primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getBrowserPackageName() {
		return browserPackageName;
	}

}
