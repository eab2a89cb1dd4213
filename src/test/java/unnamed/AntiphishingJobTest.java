package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.quanorix.commoncore.core.accessibility.CoreAccessibilityService;
import com.quanorix.commoncore.core.remote.RemoteService;
import com.quanorix.ems.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Anti-Phishing: a browser's pages are checked through the accessibility service, a listed one is blocked; the main page and history show it; other apps' commands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class AntiphishingJobTest {
    private static final String CHROME = "com.android.chrome";
    /** The accessibility service that protectBrowsers turned on. */
    private CoreAccessibilityService service;

    private static void installChrome(Application app) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = CHROME;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = CHROME;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName activity = new ComponentName(CHROME, CHROME + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** Chrome shows the address in its URL bar, and the accessibility service is told the window changed. */
    private static void visit(CoreAccessibilityService service, String url) throws InterruptedException {
        AccessibilityNodeInfo bar = new AccessibilityNodeInfo();
        bar.setText(url);
        shadowOf(service).setRootInActiveWindow(new AccessibilityNodeInfo() {
            @Override
            public CharSequence getPackageName() {
                return CHROME;
            }

            @Override
            public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
                return id.equals(CHROME + ":id/url_bar") ? Collections.singletonList(bar) : Collections.emptyList();
            }
        });
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setPackageName(CHROME);
        service.onAccessibilityEvent(event);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Opens the anti-phishing page with Chrome installed and turns the accessibility service on, as the system binds it once the user does. */
    private Activity protectBrowsers(Application app) throws Exception {
        installChrome(app);
        JobSupport.premium();
        Activity main = JobSupport.tap(JobSupport.start(), R.id.tile_antiphishing);
        AvTestSupport.await(() -> JobSupport.texts(main).stream().anyMatch(row -> row.startsWith(CHROME + ": ")));
        service = Robolectric.setupService(CoreAccessibilityService.class);
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        AvTestSupport.await(() -> JobSupport.texts(main).contains("Browsers are protected"));
        return main;
    }

    /** Has the engine stand-in list 127.0.0.2 as a phishing host, through the hosts file that nativeapi.urlhosts names. */
    private static void listPhishingHost() throws Exception {
        File hosts = File.createTempFile("urlhosts", ".txt");
        Files.write(hosts.toPath(), "127.0.0.2 phishing\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("nativeapi.urlhosts", hosts.getPath());
    }

    @After
    public void unlistHosts() {
        System.clearProperty("nativeapi.urlhosts");
    }

    @Test
    public void listedPageIsBlockedInTheBrowserAndTheMainPageLeadsToItsHistory() throws Exception {
        listPhishingHost();
        Application app = RuntimeEnvironment.getApplication();
        Activity main = protectBrowsers(app);

        visit(service, "http://127.0.0.2/account/login");
        Intent blocked = shadowOf(app).getNextStartedActivity();
        assertEquals(CHROME, blocked.getComponent().getPackageName());
        assertTrue(blocked.getDataString(), blocked.getData().getPath().endsWith("/blocked.html"));
        visit(service, "http://127.0.0.1/news");
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        AvTestSupport.await(() -> JobSupport.texts(main).contains(CHROME + ": 2 pages checked"));
        Activity history = JobSupport.tap(main, CHROME + ": 2 pages checked");
        AvTestSupport.await(() -> JobSupport.texts(history).contains("127.0.0.2/account/login"));
        // both checks are counted; the list keeps the blocked page only (BaseUrlHandler.showBlockedPage)
        assertTrue(JobSupport.texts(history).contains("Pages checked: 2"));
        assertFalse(JobSupport.texts(history).contains("127.0.0.1/news"));
    }

    /** A listed page addressed with its port is checked and blocked like one without. */
    @Test
    public void listedPageWithAPortIsBlockedToo() throws Exception {
        listPhishingHost();
        Application app = RuntimeEnvironment.getApplication();
        protectBrowsers(app);

        visit(service, "http://127.0.0.2:8080/account/login");
        Intent blocked = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(blocked), blocked != null && blocked.getData().getPath().endsWith("/blocked.html"));
    }

    private static void send(Messenger channel, String command) throws Exception {
        Message message = Message.obtain(null, 2);
        Bundle data = new Bundle();
        data.putString("REMOTE_ADRESS", RemoteAddress.WEB_FILTERING_ROUTER.name());
        data.putString("REMOTE_CMD_CODE", command);
        data.putString("REMOTE_DATA", "http://127.0.0.2/");
        message.setData(data);
        channel.send(message);
        ShadowLooper.idleMainLooper();
    }

    /** Job: an app bound to the remote service connects its Messenger and sends commands; one the app does not take is logged as unknown. */
    @Test
    public void remoteServiceTakesTheBrowserCheckAndLogsAnUnknownCommand() throws Exception {
        Logger.setLogToConsole(true);
        RemoteServiceBinder remote = (RemoteServiceBinder) Robolectric.buildService(RemoteService.class).create().get()
                .onBind(new Intent()).queryLocalInterface("unnamed.RemoteServiceBinder");
        AtomicReference<Messenger> channel = new AtomicReference<>();
        new Thread(() -> {
            try {
                channel.set(remote.connect(new Messenger(new Handler(Looper.getMainLooper()))));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }).start();
        AvTestSupport.await(() -> channel.get() != null);
        ShadowLog.clear();
        send(channel.get(), RemoteCommand.BROWSER_CHECK_URL.name());
        assertTrue(ShadowLog.getLogsForTag("EMS").isEmpty());
        send(channel.get(), RemoteCommand.PARENTAL_WEB_FILTER_TRY_PASSWORD.name());
        assertTrue(ShadowLog.getLogsForTag("EMS").get(0).msg.startsWith("  RemoteCommandHandler2 ${1084}"));
    }
}
