package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quanorix.commoncore.core.broadcast.AdminReceiver;
import com.quanorix.ems.R;
import com.quanorix.ems.standin.PortalStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/** Anti-Theft web portal, behind the premium gate: create an account or sign in, from the Antitheft tile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobSupport.App.class)
public class PortalJobTest {
    private PortalStandIn portal;

    /** The owner has granted what the portal wizard checks (permissions, overlay, device admin). */
    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        // The harness leaves the app's context and SERVER_ADDRESS of an earlier test in this JVM in place.
        AppContext.setContext(app);
        Settings3.setValue(SettingKeys.SERVER_ADDRESS, JobSupport.servers().getAddress());
        JobSupport.premium();
        portal = JobSupport.servers().portal();
    }

    @Test
    public void createdAccountLinksTheDevice() throws Exception {
        Activity page = JobSupport.tap(JobSupport.tap(JobSupport.start(), "Antitheft"), "Antitheft menu portal");
        page = JobSupport.tap(page, "Web portal create new account");
        type(page, R.id.email, "owner@example.com");
        type(page, R.id.first_name, "Ann");
        type(page, R.id.last_name, "Owner");
        page = JobSupport.tap(page, "Next");
        type(page, R.id.password, "secret123");
        type(page, R.id.password_confirm, "secret123");
        ((CheckBox) page.findViewById(R.id.checkBoxView)).setChecked(true);
        page = finishWizard(JobSupport.settle(JobSupport.tap(page, "Submit"), texts -> !texts.contains("Web portal creating")));
        assertEquals(1, portal.received("create-account").size());
        assertTrue(portal.isAssociated("owner@example.com"));
        assertEquals("owner@example.com", Settings3.getValue(PrefKeys.USER_NAME));
        assertTrue(JobSupport.texts(page).contains("Antitheft menu portal"));
    }

    @Test
    public void signInRefusesAWrongPasswordWithTheServersMessage() throws Exception {
        portal.createAccount("owner@example.com", "secret123");
        Activity page = JobSupport.tap(JobSupport.tap(JobSupport.start(), "Antitheft"), "Antitheft menu portal");
        page = JobSupport.tap(page, "Web portal sign in");
        type(page, R.id.email, "owner@example.com");
        type(page, R.id.password, "wrong");
        page = JobSupport.settle(JobSupport.tap(page, "Web portal sign in"), texts -> texts.contains("The user name or password is not correct. (20512005)"));
        assertFalse(portal.isAssociated("owner@example.com"));
        page = JobSupport.settle(JobSupport.tap(page, "Retry"), texts -> texts.contains("Web portal sign in"));
        type(page, R.id.password, "secret123");
        page = finishWizard(JobSupport.settle(JobSupport.tap(page, "Web portal sign in"), texts -> !texts.contains("Activation state connecting to account")));
        assertTrue(portal.isAssociated("owner@example.com"));
    }

    /** Goes through the wizard's remaining steps as the owner does: a security password, no contacts, finish. */
    private static Activity finishWizard(Activity page) throws InterruptedException {
        page = JobSupport.settle(page, texts -> texts.contains("Save"));
        type(page, R.id.password, "Secret123");
        type(page, R.id.password_confirm, "Secret123");
        page = JobSupport.settle(JobSupport.tap(page, "Save"), texts -> texts.contains("Contacts"));
        page = JobSupport.settle(JobSupport.tap(page, "Save"), texts -> texts.contains("Submit"));
        return JobSupport.settle(JobSupport.tap(page, "Submit"), texts -> texts.contains("Antitheft menu portal"));
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
