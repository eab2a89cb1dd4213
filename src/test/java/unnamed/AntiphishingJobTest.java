package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.AvTestSupport.await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Anti-phishing: the engine's URL check flags a listed host, passes another; a blocked page goes into the browser's history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AvTestSupport.App.class)
public class AntiphishingJobTest {

    @Test
    public void listedHostIsPhishingAndItsBlockIsKept() throws Exception {
        File hosts = File.createTempFile("urlhosts", ".txt");
        Files.write(hosts.toPath(), "127.0.0.2 phishing\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("nativeapi.urlhosts", hosts.getPath());
        try {
            UrlChecker checker = new UrlChecker("user", "code");
            assertEquals(2, checker.checkUrl("http://127.0.0.2/login", 1));
            assertEquals(0, checker.checkUrl("http://127.0.0.1/", 1));
        } finally {
            System.clearProperty("nativeapi.urlhosts");
        }

        CommandBus.post(SettingKeys.SETTING_F, new HistoryItem("http://127.0.0.2/login", 1000L, UrlCategory2.PHISHING, "com.browser"));
        await(() -> {
            CommandBus.post(SettingKeys.STRING_SETTING_E, "com.browser");
            Command<List, ?> loaded = CommandBus.getHandler(ConfigKeys.BROWSER_HISTORY_LOADED);
            return loaded != null && !loaded.getData().isEmpty();
        });
        List<HistoryItem> history = CommandBus.getHandler(ConfigKeys.BROWSER_HISTORY_LOADED).getData();
        assertEquals("127.0.0.2/login", history.get(0).getPage());
        assertEquals(UrlCategory2.PHISHING, history.get(0).getCategory());
    }
}
