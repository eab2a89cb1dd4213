package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device audit: each audited feature reports its state from the device setting it watches. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAuditTest {

    /** Job: the unknown-sources audit is restricting while installs from unknown sources are allowed. */
    @Test
    public void unknownSourcesFollowsTheDeviceSetting() {
        FeatureModule feature = AuditFeature.UNKNOWN_SOURCES.getHandler();
        feature.setActive(true);
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        assertTrue(feature.evaluate().isRestricted());
        assertTrue(feature.isRestricting());
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        assertFalse(feature.evaluate().isRestricted());
        assertTrue(feature.isChanged());
    }

    @Test
    public void debugModeFollowsAdb() {
        FeatureModule feature = AuditFeature.DEBUG_MODE.getHandler();
        feature.setActive(true);
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ADB_ENABLED, 1);
        assertTrue(feature.evaluate().isRestricted());
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ADB_ENABLED, 0);
        assertFalse(feature.evaluate().isRestricted());
    }

    @Test
    public void aDisabledFeatureNeverRestricts() {
        FeatureModule feature = AuditFeature.UNKNOWN_SOURCES.getHandler();
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);
        feature.setActive(true);
        feature.evaluate();
        feature.setActive(false);
        assertFalse(feature.evaluate().isRestricted());
        assertFalse(feature.isRestricting());
    }
}
