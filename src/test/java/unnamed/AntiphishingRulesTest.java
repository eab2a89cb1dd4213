package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.AntiphishingOperation.OperationCode;

/** Anti-phishing rules: the app's own blocked pages, and how the blocked-URL history keeps entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class AntiphishingRulesTest {

    private static UrlCategory2 resolve(String url) {
        AntiphishingOperation operation = new AntiphishingOperation(OperationCode.RESOLVE_URL, "com.browser", url);
        new AntiphishingCommandHandler().setData(operation);
        return operation.getCategory();
    }

    @Test
    public void blockedPageLinksAreAnsweredWithoutTheEngine() {
        String pages = "file://" + BlockedPageHelper.getPageDirectory("com.browser") + "/";
        assertEquals(UrlCategory2.ESET_LEAVE_PAGE, resolve(pages + "leave.html"));
        assertEquals(UrlCategory2.ESET_UNBLOCK_PAGE, resolve(pages + "unblock.html"));
        assertEquals(UrlCategory2.SAFE, resolve(pages + "blocked.html"));
        assertEquals(UrlCategory2.SAFE, resolve("http://127.0.0.1/leave.html"));
    }

    @Test
    public void historyKeepsHostAndPathPerBrowserNewestFirst() {
        HistoryDatabase history = DatabaseProvider.getDatabase(HistoryDatabase.class);
        history.insertItem(new HistoryItem("https://a.example/", 1000L, UrlCategory2.PHISHING, "com.browser"));
        history.insertItem(new HistoryItem("http://b.example/x", 2000L, UrlCategory2.SCAM, "com.browser"));
        history.insertItem(new HistoryItem("http://c.example/", 3000L, UrlCategory2.MALWARE, "com.other"));
        List<HistoryItem> items = history.getItemsByBrowser("com.browser");
        assertEquals(2, items.size());
        assertEquals("b.example/x", items.get(0).getPage());
        assertEquals(UrlCategory2.SCAM, items.get(0).getCategory());
        assertEquals("a.example", items.get(1).getPage());
    }
}
