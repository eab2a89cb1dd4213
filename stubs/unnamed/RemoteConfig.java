package unnamed;

/**
 * Stand-in for Firebase Remote Config (FirebaseRemoteConfig, com.google.firebase:firebase-config),
 * which Maven Central does not serve. There is no remote config server here: a fetch completes at
 * once as failed, nothing is fetched to activate, and every value reads as its default ("", 0,
 * false). The status code is 0 only after a fetch succeeded (RemoteConfigWrapper.isConfigReady).
 */
public class RemoteConfig {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_NO_FETCH_YET = 1;
    public static final int STATUS_FAILURE = 2;

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private int statusCode = STATUS_NO_FETCH_YET;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The settings only tune fetching from the server, which the stand-in does not do.
     */
    public void applySettings(RemoteConfigSettings settings) {
    }

    public synchronized TaskResult<Void> fetch() {
        statusCode = STATUS_FAILURE;
        return new TaskResult<>();
    }

    /**
     * Returns whether fetched values became active; nothing is ever fetched here.
     */
    public boolean activate() {
        return false;
    }

    public String getString(String key) {
        return "";
    }

    public long getLong(String key) {
        return 0L;
    }

    public boolean getBoolean(String key) {
        return false;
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
