package unnamed;

/**
 * One visit read from a browser's history provider: the visited URL, the page title and the visit
 * date in milliseconds.
 */
public class HistoryItem3 {

	private final String url;
	private final String title;
	private final long date;

	public HistoryItem3(String url, String title, long date) {
		this.url = url;
		this.title = title;
		this.date = date;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public long getDate() {
		return date;
	}
}
