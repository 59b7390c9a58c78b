/*
 * Compares a Feature with BuildConfig.CLIENT by identity, so at most one constant is enabled in
 * any build; isClient and isActive only forward to isEnabled.
 */
package kr.co.valnotro.config;

import kr.co.valnotro.BuildConfig;

/**
 * Client-specific behaviour switches. The build flavour's client is BuildConfig.CLIENT; a
 * feature is enabled when it is that client.
 */
public final class FeatureFlags {

    public enum Feature {
        GENERAL,
        HDEC,
        SKEC
    }

    private FeatureFlags() {
    }

    public static boolean isEnabled(Feature feature) {
        // If CLIENT is null, every feature is false.
        return BuildConfig.CLIENT == feature;
    }

    public static boolean isClient(Feature feature) {
        return isEnabled(feature);
    }

    public static boolean isActive(Feature feature) {
        return isEnabled(feature);
    }
}
