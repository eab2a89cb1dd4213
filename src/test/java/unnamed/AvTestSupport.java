package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.quanorix.commoncore.core.CoreService;
import com.quanorix.ems.core.EmsApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/** Test support for jobs that need the started app. */
final class AvTestSupport {
    static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-" + "TEST-FILE!$H+H*";

    /**
     * The manifest's EmsApplication, started as in a new process: the app keeps its registry, its
     * context (AppContext) and its licence directory for the process, which Robolectric reuses
     * between tests, so they are renewed first. The engine library is
     * put where the app looks for its extracted copy (a JVM loads one library file into one class
     * loader only, and Robolectric runs tests in several). Robolectric's bindService hands out no
     * binder unless given one, so it gets CoreService's as Android would.
     */
    public static class App extends EmsApplication {
        @Override
        public void onCreate() {
            ComponentRegistry2.setInstance(null);
            AppContext.setContext(this);
            ReflectionHelpers.setStaticField(LicenseManager3.class, "licenseDirectory", null);
            File lib = new File(getFilesDir(), "lib/" + System.mapLibraryName("ess"));
            try {
                lib.getParentFile().mkdirs();
                Files.copy(new File(System.getProperty("java.library.path").split(File.pathSeparator)[0],
                        lib.getName()).toPath(), lib.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ServiceController<CoreService> service = Robolectric.buildService(CoreService.class);
            shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, CoreService.class), service.get().onBind(null));
            super.onCreate();
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
