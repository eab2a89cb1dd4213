/*
 * Builds a map of environment variables holding one entry, whether the license is paid premium,
 * and hands it to NativeEnvironment when initEnvironment runs.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class AppEnvironment extends BaseComponent implements ConfigLoaderContract {
    public void initEnvironment() {
        Map<String, String> env = new HashMap<>();
        putPaidFlag(env);
        setupEnvironment(env);
    }

    protected void setupEnvironment(Map<String, String> env) {
        NativeEnvironment.pushEnvironment(env);
    }

    private static void putPaidFlag(Map<String, String> env) {
        env.put("APP_IS_PAID", NativeEnvironment.toFlag(LicenseUtils2.isPaidPremium()));
    }
}
