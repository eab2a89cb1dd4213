package unnamed;

/**
 * Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings,
 * com.google.firebase:firebase-config), which Maven Central does not serve.
 */
public class RemoteConfigSettings {
    private final boolean developerMode;

    private RemoteConfigSettings(boolean developerMode) {
        this.developerMode = developerMode;
    }

    public static class Builder {
        private boolean developerMode;

        public Builder setDeveloperMode(boolean enabled) {
            developerMode = enabled;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(developerMode);
        }
    }
}
