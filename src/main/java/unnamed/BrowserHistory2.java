package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Reads recent visits from a browser's bookmarks and history content providers and tells one
 * listener when they change. Each key in observers is one provider URI, and its entry holds the
 * observer currently registered for it.
 */
public class BrowserHistory2 implements BrowserHistory {

    protected String idColumn = "_id";
    protected String urlColumn = "url";
    protected String titleColumn = "title";
    protected String dateColumn = "date";
    protected String visitsColumn = "visits";
    /**
     * The column order here must match idIndex through visitsIndex below, because rows are read by
     * position.
     */
    protected String[] projection = new String[]{idColumn, urlColumn, titleColumn, dateColumn, visitsColumn};
    protected int idIndex = 0;
    protected int urlIndex = 1;
    protected int titleIndex = 2;
    protected int dateIndex = 3;
    protected int visitsIndex = 4;

    private final ContentResolver resolver;
    private final String packageName;
    private BrowserListener listener;
    private final Map<Uri, AuthorityEntry> observers = new HashMap<Uri, AuthorityEntry>();
    private ComponentName component;

    /**
     * Each URI in uris is kept only once and starts out queryable.
     */
    public BrowserHistory2(String packageName, Uri[] uris) {
        Context context = AppContext.getContext();
        resolver = context.getContentResolver();
        this.packageName = packageName;
        for (Uri uri : uris)
            addAuthority(uri, true);
    }

    protected void addAuthority(Uri uri, boolean queryable) {
        if (findEntry(uri) == null)
            observers.put(uri, new AuthorityEntry(null, queryable));
    }

    private AuthorityEntry findEntry(Uri uri) {
        return observers.get(uri);
    }

    /**
     * This replaces any earlier listener. Each URI gets its observer once and reuses it on later
     * calls. new Handler() needs a thread with a Looper, so this must be called on one.
     */
    @Override
    public void addListener(BrowserListener listener) {
        this.listener = listener;
        for (Uri uri : observers.keySet()) {
            NoSelfNotificationObserver observer = findEntry(uri).getObserver();
            if (null == observer) {
                observer = new NoSelfNotificationObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        notifyListener();
                    }
                };
                findEntry(uri).setObserver(observer);
            }
            resolver.registerContentObserver(uri, true, observer);
        }
    }

    @Override
    public void clearEntries() {
        listener = null;
        for (Uri uri : observers.keySet())
            unregisterObserver(uri);
    }

    private void unregisterObserver(Uri uri) {
        if (findEntry(uri) != null && findEntry(uri).getObserver() != null) {
            resolver.unregisterContentObserver(findEntry(uri).getObserver());
            findEntry(uri).setObserver(null);
        }
    }

    private void notifyListener() {
        if (listener != null)
            listener.onBrowserReady(this);
    }

    // Authorities that fail to be queried are unregistered and dropped.
    private List<HistoryItem3> queryHistory(boolean checkingEnabled) {
        List<HistoryItem3> result = null;
        List<Uri> uriToRemove = null;

        for (Uri uri : observers.keySet()) {
            try {
                if (!findEntry(uri).isQueryable())
                    continue;
                // A non-empty result replaces the previous one, so in checking mode the last
                // provider that returns rows wins. Returns null if no provider returned rows.
                List<HistoryItem3> data = queryAuthority(uri);
                if (!ListTools.isEmpty(data))
                    result = data;
                // Outside checking mode the loop stops at the first result whose newest item has a
                // non-blank URL. Checking mode queries every provider, so any that fail are
                // dropped.
                if (!checkingEnabled && !ListTools.isEmpty(result) && !StringUtils.isBlank(result.get(0).getUrl()))
                    break;
            } catch (Throwable e) {
                unregisterObserver(uri);
                if (uriToRemove == null)
                    uriToRemove = new LinkedList<Uri>();
                uriToRemove.add(uri);
            }
        }
        // URIs are removed after the loop because changing the map while iterating its key set
        // would throw ConcurrentModificationException.
        if (uriToRemove != null)
            for (Uri uri : uriToRemove)
                observers.remove(uri);
        return result;
    }

    @Override
    public List<HistoryItem3> getEntries() {
        return queryHistory(false);
    }

    @Override
    public void insertEntry(HistoryItem3 entry) {
        // Stops after the first provider where at least one row was deleted. A failure here is
        // ignored and does not drop the URI.
        for (Uri uri : observers.keySet()) {
            try {
                if (!findEntry(uri).isQueryable())
                    continue;
                if (deleteItem(uri, entry))
                    break;
            } catch (Throwable ignoredException) {
            }
        }
    }

    /**
     * Returns rows dated within the 10 minutes (600000 ms) before now that have at least one
     * visit, newest first, at most 20. For example, with now = 1000000 the date must lie between
     * 400000 and 1000000, both ends excluded.
     */
    private List<HistoryItem3> queryAuthority(Uri uri) throws Exception {
        Clock currentTime = Components.getComponent(Clock.class);
        final long time = currentTime.getCurrentTime();
        Cursor cur = resolver.query(uri, projection,
                dateColumn + " < ? AND " + dateColumn + " > ? AND " + visitsColumn + " > 0",
                new String[]{String.valueOf(time), String.valueOf(time - DateUtils.MINUTE_IN_MILLIS * 10)},
                dateColumn + " DESC LIMIT 20");
        List<HistoryItem3> result = readItems(cur);
        cur.close();
        return result;
    }

    // Collects the newest entry and the following ones visited at nearly the same time.
    private List<HistoryItem3> readItems(Cursor cur) {
        List<HistoryItem3> result = new ArrayList<HistoryItem3>();
        HistoryItem3 lastItem = null;
        while (cur.moveToNext()) {
            HistoryItem3 item = readItem(cur);
            // Later rows are compared with the first row, not the previous one, so the list covers
            // less than 250 ms back from the newest entry.
            if (lastItem == null) {
                lastItem = item;
                result.add(item);
            } else {
                if (!isSameVisit(lastItem, item))
                    break;
                result.add(item);
            }
        }
        return result;
    }

    private boolean isSameVisit(HistoryItem3 hi1, HistoryItem3 hi2) {
        // Dates less than 250 ms apart count as one visit: 1000 and 1249 match, but 1000 and 1250
        // do not.
        return (hi1 != null && hi2 != null && Math.abs(hi1.getDate() - hi2.getDate()) < 250);
    }

    /**
     * Returns null when the row has no URL.
     */
    private HistoryItem3 readItem(Cursor cur) {
        HistoryItem3 result = null;
        String url = cur.getString(urlIndex);
        String title = cur.getString(titleIndex);
        Long date = cur.getLong(dateIndex);
        if (url != null)
            result = new HistoryItem3(url, title, date);
        return result;
    }

    /**
     * Deletes rows whose title equals the entry's title or whose URL contains the entry's URL.
     * "%%%s%%" gives "%a.com%" for "a.com".
     */
    private boolean deleteItem(Uri uri, HistoryItem3 entry) throws Exception {
        int result = resolver.delete(uri, titleColumn + " = ? OR " + urlColumn + " LIKE ?",
                new String[]{entry.getTitle(), StringUtils.format(false, "%%%s%%", entry.getUrl())});
        return result > 0;
    }

    @Override
    public boolean isEnabled() {
        // This call is made for its side effect of dropping failing providers. The method returns
        // true only if at least one queryable URI remains.
        queryHistory(true);
        boolean hasQueryable = false;
        for (Map.Entry<Uri, AuthorityEntry> entry : observers.entrySet()) {
            if (entry.getValue().isQueryable()) {
                hasQueryable = true;
                break;
            }
        }
        return hasQueryable;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    protected void setComponent2(ComponentName component) {
        this.component = component;
    }

    protected void setComponent(ComponentName component) {
        setComponent2(component);
    }

    protected ComponentName getComponent() {
        return component;
    }

    @Override
    public boolean containsUri(Uri uri) {
        boolean result = false;
        // Without a component nothing is started and the result is false. Otherwise the uri opens
        // in the browser component in an existing tab.
        if (component != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/html").setComponent(component)
                    .putExtra("com.android.browser.application_id", component.getPackageName()).putExtra("create_new_tab", false)
                    .putExtra("skip_tab_queue", true).addCategory(Intent.CATEGORY_BROWSABLE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            result = IntentHelper.startActivitySafely(intent);
        }
        return result;
    }


    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // Two instances are equal when their package names match.
        if (o instanceof BrowserHistory2) {
            if (packageName.equals(((BrowserHistory2) o).packageName))
                result = true;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    /**
     * State kept for each URI: its observer, which is null while unregistered, and whether it may
     * be queried.
     */
    static class AuthorityEntry {

        private NoSelfNotificationObserver observer;
        private boolean supportsQuery;

        public AuthorityEntry(NoSelfNotificationObserver observer, boolean supportsQueryForData) {
            setObserver(observer);
            this.supportsQuery = supportsQueryForData;
        }

        public void setObserver(NoSelfNotificationObserver observer) {
            this.observer = observer;
        }

        public NoSelfNotificationObserver getObserver() {
            return observer;
        }

        public boolean isQueryable() {
            return supportsQuery;
        }
    }

}
