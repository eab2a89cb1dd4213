package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.AvTestSupport.await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The database update from the antivirus page, with the update stand-in up and down (a class of its own: its own process). */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class AntivirusUpdateJobTest extends AntivirusPageTest {
    @Test
    public void updateReportsSuccessAndTheDatabaseAgeOrTheFailure() throws Exception {
        tap("Update detection modules");
        await(() -> JobSupport.texts(page).stream().anyMatch(t -> t.endsWith("Database updated today")));
        assertEquals("Update success", ShadowToast.getTextOfLatestToast());

        JobSupport.servers().close();
        tap("Update detection modules");
        await(() -> JobSupport.texts(page).stream().anyMatch(t -> t.endsWith("Error code:-1")));
        assertEquals("Update failed (Error code:-1)", ShadowToast.getTextOfLatestToast());
    }
}
