package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;


import com.quanorix.ems.AppStartTest;
import com.quanorix.ems.standin.VersionCheckServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The started app's version check (UpdateDownloader, UpdateTask, VersionService) against the
 * loopback version-check stand-in, reached through the SERVER_ADDRESS setting.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VersionCheckTest {
    private VersionCheckServerStandIn server;

    @Before
    public void startApp() throws Exception {
        ComponentRegistry2.setInstance(null);
        AppStartTest.createCoreService();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "4.0.1";
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
    }

    private UpdateState waitForCheck() throws InterruptedException {
        UpdateState state = UpdateState.IN_PROGRESS;
        for (int i = 0; i < 1000 && (state == UpdateState.IN_PROGRESS || state == UpdateState.NEW_VERSION_DOWNLOADING); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            state = CommandBus.runCommand(EventTypes.updateStateEvent).getResult();
        }
        return state;
    }

    private UpdateState checkAgainst(String released) throws Exception {
        server = VersionCheckServerStandIn.start(released);
        Settings3.setValue(SettingKeys.SERVER_ADDRESS, server.getAddress());
        CommandBus.runCommand(EventTypes.pendingEvent);
        return waitForCheck();
    }

    @Test
    public void equalOrOlderVersionLeavesTheAppUpToDate() throws Exception {
        assertEquals(UpdateState.UP_TO_DATE, checkAgainst("4.0.1"));
        assertNull(CommandBus.runCommand(EventTypes.updatePackageEvent).getResult());
        server.close();
        assertEquals(UpdateState.UP_TO_DATE, checkAgainst("3.9.9"));
    }
}
