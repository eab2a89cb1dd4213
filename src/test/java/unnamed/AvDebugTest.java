package unnamed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = AvTestSupport.App.class)
public class AvDebugTest {
    @Test
    public void dbg() throws Exception {
        System.out.println("NATIVE " + NativeApiInitializer.isInitialized() + " SCANNER " + ScannerLoader.isLoaded());
        for (ShadowLog.LogItem i : ShadowLog.getLogs()) System.out.println("LOG " + i.tag + " " + i.msg + " " + i.throwable);
        try { AvTestSupport.await(() -> false); } catch (Throwable t) { System.out.println("T " + t); }
        System.out.println("NATIVE " + NativeApiInitializer.isInitialized() + " SCANNER " + ScannerLoader.isLoaded());
        for (ShadowLog.LogItem i : ShadowLog.getLogs()) System.out.println("LOG " + i.tag + " " + i.msg + " " + i.throwable);
    }
}
