package unnamed;

import android.net.Uri;

import java.util.List;

/**
 * History source for one browser package, produced by a BrowserFactory.
 */
public interface BrowserHistory {
	boolean isEnabled();
	void addListener(BrowserListener listener);
	String getPackageName();
	boolean containsUri(Uri uri);
	void clearEntries();
	void insertEntry(HistoryItem3 item);
	List<HistoryItem3> getEntries();
}
