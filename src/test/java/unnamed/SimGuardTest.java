package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.quanorix.commoncore.core.broadcast.AdminReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SIM guard: the inserted SIM is matched by IMSI against the trusted SIMs; an untrusted one locks the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AvTestSupport.App.class)
public class SimGuardTest {

    /** Job: with SIM guard on, a SIM that is not trusted locks the device (reason 2, unknown SIM). */
    @Test
    public void untrustedSimLocksTheDevice() {
        // the app's context (AppContext holds the first application of this test process)
        Context app = AppContext.getContext();
        shadowOf((Application) app.getApplicationContext()).grantPermissions("android.permission.READ_PHONE_STATE");
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSubscriberId("260011111111111");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
                .setActiveAdmin(new ComponentName(app, AdminReceiver.class));

        // the trusted SIM is added and SIM guard switched on as the SIM guard wizard does it
        CommandBus.send(AntispamSettings2.ownerKey, new TrustedSim("home", "260019999999999"));
        CommandBus.send(AntispamSettings2.ruleAllowed, true);
        assertEquals(2, (int) Settings3.getValue(PrefKeys.LOCK_STATE));
    }
}
