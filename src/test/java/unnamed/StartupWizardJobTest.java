package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.quanorix.ems.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A new user's first run (no licence, no permission): the start-up wizard to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class StartupWizardJobTest {

    @Test
    public void firstRunWizardGoesToItsEndAndStartsTheInitialScan() throws Exception {
        Activity page = JobSupport.start();
        assertTrue(JobSupport.texts(page).contains("Read the End User License Agreement"));
        page = StartJobTest.tap(page, "Continue");
        assertTrue(JobSupport.texts(page).toString(), JobSupport.texts(page).get(0).startsWith("To protect this device"));
        page = StartJobTest.tap(page, "Back");
        assertTrue(JobSupport.texts(page).contains("Read the End User License Agreement"));
        page = StartJobTest.tap(StartJobTest.tap(page, "Continue"), "Continue");
        assertTrue(JobSupport.texts(page).contains("Storage read permission"));
        page = StartJobTest.tap(page, "Permission");
        assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"), Arrays.asList(
                JobSupport.external.get(0).getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        page = StartJobTest.grant(page);
        ((EditText) page.findViewById(R.id.email)).setText("user@example.com");
        page = StartJobTest.tap(page, "Next");
        assertTrue(JobSupport.texts(page).containsAll(Arrays.asList("Start free trial", "Enter license key")));
        page = StartJobTest.tap(page, "Next");
        page = StartJobTest.tap(page, "Finish");
        assertTrue(Settings3.getValue(SettingKeys.INITIAL_WIZARD_FINISHED));
        assertEquals(ScanSession.ScanType.FIRST_SCAN, CommandBus.getHandler(ScanPropertyGroup.protectionFlagProp).getData().getScanType());
    }

    /** Unticking "Send me special offers" on the EULA step and continuing turns the offers off. */
    @Test
    public void uncheckedOffersBoxTurnsSpecialOffersOff() throws Exception {
        Settings3.setValue(PrefKeys.SPECIAL_OFFER_ENABLED, true);
        Activity page = JobSupport.start();
        page = StartJobTest.tap(page, "Send me special offers");
        StartJobTest.tap(page, "Continue");
        assertFalse(Settings3.getValue(PrefKeys.SPECIAL_OFFER_ENABLED));
    }

    /** On a tablet the app starts the same way and shows the start-up wizard. */
    @Test
    @Config(qualifiers = "sw720dp-land")
    public void startsOnATabletAndShowsTheWizard() throws Exception {
        assertTrue(JobSupport.texts(JobSupport.start()).contains("Read the End User License Agreement"));
    }
}
