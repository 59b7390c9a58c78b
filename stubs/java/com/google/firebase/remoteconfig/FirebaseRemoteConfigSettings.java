// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (the service can't be
// reached here). Scope: the Builder calls the app makes; with no config server to fetch from, the
// values are not used.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    /**
     * Every setter ignores its value; Firebase keeps them for fetch throttling.
     */
    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
