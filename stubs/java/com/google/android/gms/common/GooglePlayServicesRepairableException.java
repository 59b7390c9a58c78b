// Stand-in for Play services' GooglePlayServicesRepairableException (Play services can't be had
// here). Scope: the checked exception type that AdvertisingIdClient declares; the stand-in never
// throws it.
package com.google.android.gms.common;

/**
 * Lacks the library's getConnectionStatusCode and getIntent.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
