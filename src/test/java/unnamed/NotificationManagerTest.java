package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.quanorix.ems.gui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationManagerTest {
    private static final int GROUP = 2;
    private NotificationManager2 manager;

    static class Controller extends NotificationController {
        private final String header;
        private final int priority;

        Controller(String header, int priority) {
            this.header = header;
            this.priority = priority;
        }

        @Override protected NotificationData buildData() { return new NotificationData(header, header, "detail"); }

        @Override public int getPriority() { return priority; }
    }

    @After
    public void releaseRegistry() {
        ComponentRegistry2.setInstance(null);
    }

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
        ComponentRegistry2.setInstance(new ComponentRegistry2());
        ComponentRegistry2.getInstance().register(Clock.class, new Clock());
        ComponentRegistry2.getInstance().register(MainThreadScheduler.class, new MainThreadScheduler());
        NavigationHelper.setMainActivity(MainActivity.class);
        manager = new NotificationManager2();
        manager.setDisabled(false);
    }

    private String shownHeader() {
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        NotificationManager system = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(system).getNotification(GROUP);
        return shown == null ? null : String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void notificationClickedWithinItsTimeoutIsNotShownAgain() {
        ComponentRegistry2.getInstance().register(SettingsManager.class, new SettingsManager());
        SettingKey<Long> clicked = new SettingKey<>("test_clicked", Long.class, 0L);
        Controller recent = new Controller("Recent", 10) {
            @Override public SettingKey<Long> getExpiryTime() { return clicked; }
            @Override public long getTimeout() { return 60000; }
        };
        Settings3.setValue(clicked, System.currentTimeMillis() - 1000);
        manager.postNotification(GROUP, recent, 1);
        assertNull(shownHeader());
        Settings3.setValue(clicked, System.currentTimeMillis() - 120000);
        manager.postNotification(GROUP, recent, 1);
        assertEquals("Recent", shownHeader());
    }

    @Test
    public void statusBarShowsTheMostUrgentNotificationOfTheGroupUntilCancelled() {
        manager.postNotification(GROUP, new Controller("Low", 20), 1);
        assertEquals("Low", shownHeader());
        manager.postNotification(GROUP, new Controller("High", 10), 2);
        assertEquals("High", shownHeader());
        manager.cancel(GROUP, new NotificationKey(2));
        assertEquals("Low", shownHeader());
        manager.cancel(GROUP, new NotificationKey(1));
        assertNull(shownHeader());
    }
}
