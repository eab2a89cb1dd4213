package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The product configuration (custom.xml) turns on each job of this Google Play build. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class ProductConfigJobTest {

    @Test
    public void dashboardShowsEveryModuleAndHelpOpensTheHelpAddress() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        JobSupport.premium();
        assertTrue(LicenseUtils2.isPremium());
        Activity main = JobSupport.start();
        List<String> texts = JobSupport.texts(main);
        for (String tile : new String[] {"Antivirus", "Antitheft", "Antiphishing", "Antispam", "Security audit", "Security report", "More"}) {
            assertTrue(tile + " in " + texts, texts.contains(tile));
        }
        JobSupport.tap(main, "Help");
        Intent help = JobSupport.external.get(JobSupport.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://localhost/help/en-US/index.html", help.getData().toString());
        JobSupport.tap(JobSupport.tap(main, "Antispam"), "Help");
        help = JobSupport.external.get(JobSupport.external.size() - 1);
        assertEquals("http://localhost/help/en-US/index.html?sms_call_filter.htm", help.getData().toString());
        List<String> antitheft = JobSupport.texts(JobSupport.tap(main, "Antitheft"));
        assertTrue("web portal item in " + antitheft, antitheft.contains("Antitheft portal"));
    }
}
