package unnamed;

import com.quanorix.nativeapi.framework.NativeCommandHandler;

import java.util.HashMap;
import java.util.Map;

public class NativeEnvironment {
    /**
     * Sends the default environment data to native library.
     */
    public static void pushDefaultEnvironment() {
        sendEnvironment(buildDefaultEnvironment());
    }

    /**
     * Adds the default environment data to the given ones and sends them to native library.
     * Default values replace given values with the same key.
     *
     * @param env the environment data to be sent
     */
    public static void pushEnvironment(Map<String, String> env) {
        env.putAll(buildDefaultEnvironment());
        sendEnvironment(env);
    }

    public static void setCredentials(String username, String password) {
        RequestDataBuilder writer = new RequestDataBuilder();
        writer.addString(4, username);
        writer.addString(5, password);

        NativeCommandHandler.sendCommand(650, writer);
    }

    /**
     * @return the default set of environment data defined for the application.
     */
    private static Map<String, String> buildDefaultEnvironment() {
        // Characteristics of device and operating system
        Map<String, String> env = new HashMap<String, String>();
        ActivationCache deviceInfoService = Components.getComponent(ActivationCache.class);

        // Use SIM country code, fall back to device country
        String country = Components.getComponent(TelephonyInfo.class).getSimCountryCode();
        if (StringUtils.isBlank(country)) {
            country = deviceInfoService.getCountry();
        }
        env.put("COUNTRY", country);

        // Language
        env.put("LANG", deviceInfoService.getLanguage());
        // OS version
        env.put("OS_VERSION", deviceInfoService.getOsVersion());

        // Information about the app
        env.put("APP_VERSION", AppInfo.getVersionName());
        env.put("PRODUCT_TYPE", AppInfo.getProductType());
        env.put("APP_IS_ROOTED", toFlag(Components.getComponent(RootDetector.class).isRooted()));

        String deviceId = Components.getComponent(ActivationCache.class).getDeviceId();
        env.put("DEVICE_ID", deviceId);

        env.put("APP_IS_GOOGLE_PLAY", toFlag(ProductConfig.getInstance().isGooglePlay));

        String seatId = Settings3.getValue(PrefKeys.SEAT_ID);
        if (!StringUtils.isBlank(seatId)) {
            env.put("APP_SEAT_ID", seatId);
        }

        return env;
    }

    private static Map<String, String> sendEnvironment(Map<String, String> env) {
        RequestDataBuilder writer = new RequestDataBuilder();
        ResponseData reader = new ResponseData();
        writer.addStringMap(1, 2, env);
        NativeCommandHandler.executeCommand(700, writer, reader);

        return env;
    }

    public static String toFlag(boolean value) {
        return value ? "1" : "0";
    }
}
