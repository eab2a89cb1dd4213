package unnamed;

public class RemoteConfigWrapper {

    private RemoteConfig remoteConfig;
    private boolean debugMode;

    public RemoteConfigWrapper(RemoteConfig remoteConfig, boolean isDebugMode) {
        this.remoteConfig = remoteConfig;
        this.debugMode = isDebugMode;
    }

    public boolean isConfigReady() {
        // Ready only when the status code is exactly 0.
        return remoteConfig.getStatus().getCode() == 0;
    }

    /**
     * True when the values are not from a fresh fetch (none was made or the last one failed), so
     * the cached or default values are read.
     */
    public boolean isCached() {
        return !isConfigReady();
    }

    public long getLong(String key) {
        return remoteConfig.getLong(debugKey(key));
    }

    public String getString(String key) {
        return remoteConfig.getString(debugKey(key));
    }

    public boolean getBoolean(String key) {
        return remoteConfig.getBoolean(debugKey(key));
    }

    /**
     * In debug mode every lookup reads a prefixed key, so "timeout" becomes "DEBUG_timeout".
     */
    private String debugKey(String key) {
        return debugMode ? "DEBUG_" + key : key;
    }
}
