package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.AvTestSupport.await;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The database update from the antivirus page, with the update stand-in up and down, and on the interval chosen in settings (a class of its own: its own process). */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class AntivirusUpdateJobTest extends AntivirusPageTest {
    @Test
    public void updateReportsSuccessAndTheDatabaseAgeOrTheFailure() throws Exception {
        assertTrue(shown().stream().anyMatch(t -> t.endsWith("Never updated")));
        tap("Update detection modules");
        await(() -> JobSupport.texts(page).stream().anyMatch(t -> t.endsWith("Database updated today")));
        assertEquals("Update successful", ShadowToast.getTextOfLatestToast());

        // Eight days on (the app's clock) the database is outdated: the issues notification lists it, and tapped, it updates.
        Clock clock = ComponentRegistry.getComponent(Clock.class);
        long later = System.currentTimeMillis() + 8 * 86400000L;
        ComponentRegistry.register(Clock.class, new Clock() {
            @Override
            public long getCurrentTime() {
                return later;
            }
        });
        page = JobSupport.tap(JobSupport.start(), "Antivirus");
        assertTrue(shown().stream().anyMatch(t -> t.endsWith("1 week old")));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowToast.reset();
        shadowOf((NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent.send();
        page = JobSupport.tap(JobSupport.follow(page), "Detection modules out of date");
        await(() -> "Update successful".equals(ShadowToast.getTextOfLatestToast()));
        ComponentRegistry.register(Clock.class, clock);

        JobSupport.servers().close();
        tap("Update detection modules");
        await(() -> JobSupport.texts(page).stream().anyMatch(t -> t.endsWith("Error code:-1")));
        assertEquals("Update failed (Error code:-1)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUpdateIntervalAndServerChosenInSettingsAreStoredAndTheUpdateRunsAtThatInterval() throws Exception {
        tap("Update detection modules");
        await(() -> JobSupport.texts(page).stream().anyMatch(t -> t.endsWith("Database updated today")));
        tap("Settings");
        tap("Update server");
        JobSupport.tapInPopup("Pre-release server");
        tap("Update interval");
        JobSupport.tapInPopup("6 hours");
        assertTrue(shown().containsAll(List.of("6 hours", "Pre-release server")));
        assertEquals(1, Settings3.getValue(AntivirusSettings.DB_UPDATE_SERVER).intValue());
        assertEquals(360, Settings3.getValue(AntivirusSettings.DATABASE_UPDATE_INTERVAL).intValue());

        // Six hours on (the app's clock, AlarmManager firing each alarm as its time comes), the database is fetched again.
        long updates = updates();
        JobSupport.runClockTo(page, System.currentTimeMillis() + 6 * 3600000L + 60000);
        await(() -> updates() > updates);
    }

    private static long updates() {
        return JobSupport.servers().received().stream().filter(request -> request.startsWith("/mobile/")).count();
    }
}
