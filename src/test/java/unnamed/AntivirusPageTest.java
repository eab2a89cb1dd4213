package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Before;

import java.util.List;

/** The start for antivirus job tests: premium, the dashboard's Antivirus tile, and taps on what the page shows. */
abstract class AntivirusPageTest {
    Activity page;

    @Before
    public void openAntivirusPage() throws Exception {
        JobSupport.premium();
        page = JobSupport.tap(JobSupport.start(), "Antivirus");
    }

    /** Lets the app's posted work run, then returns what the user sees. */
    List<String> shown() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return JobSupport.texts(page);
    }

    void tap(String text) throws InterruptedException {
        shown();
        page = JobSupport.tap(page, text);
    }

    void back() throws InterruptedException {
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shown();
    }
}
