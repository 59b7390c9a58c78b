/*
 * Answers whether the build is for a given Customer by asking FeatureFlags about the Feature of
 * the same name.
 */
package kr.co.valnotro.config;

/**
 * The build's customer, under the names the viewer screens use; it is the client of
 * FeatureFlags (BuildConfig.CLIENT).
 */
public final class CustomerConfig {

    public enum Customer {
        GENERAL,
        HDEC,
        SKEC
    }

    private CustomerConfig() {
    }

    public static boolean isCustomer(Customer customer) {
        // Customer and Feature must keep identical constant names, because valueOf throws
        // IllegalArgumentException for a name that Feature lacks.
        return FeatureFlags.isEnabled(FeatureFlags.Feature.valueOf(customer.name()));
    }
}
