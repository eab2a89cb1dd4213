package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for Firebase Remote Config (FirebaseRemoteConfig, com.google.firebase:firebase-config),
 * which Maven Central does not serve. There is no remote config server here: a fetch reads the
 * values a run gives from the properties file that the system property "remoteconfig.values" names
 * (key=value lines) and fails when there is none; activate makes the fetched values the ones read.
 * A value never fetched reads as its default ("", 0, false). The status code is 0 only after a
 * fetch succeeded (RemoteConfigWrapper.isConfigReady).
 */
public class RemoteConfig {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_NO_FETCH_YET = 1;
    public static final int STATUS_FAILURE = 2;

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private int statusCode = STATUS_NO_FETCH_YET;
    private Properties fetched;
    private Properties active = new Properties();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The settings only tune fetching from the server, which the stand-in does not do.
     */
    public void applySettings(RemoteConfigSettings settings) {
    }

    public synchronized TaskResult<Void> fetch() {
        String path = System.getProperty("remoteconfig.values");
        statusCode = STATUS_FAILURE;
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                fetched = new Properties();
                fetched.load(in);
                statusCode = STATUS_SUCCESS;
            } catch (IOException e) {
                fetched = null;
            }
        }
        return new TaskResult<>();
    }

    /**
     * Returns whether fetched values became active.
     */
    public synchronized boolean activate() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key).trim());
    }

    public synchronized Status getStatus() {
        return new Status(statusCode);
    }

    /**
     * The outcome of the last fetch.
     */
    public static class Status {
        private final int code;

        Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
