/*
 * Reports whether fingerprint login can be offered. It checks in order the OS level, the
 * FingerprintManager service, the sensor hardware and enrolled fingerprints, and returns the first
 * requirement that is missing.
 */
package kr.co.valnotro.Util;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class FingerprintChecker {

    public enum FingerprintStatus {
        OK,
        NOT_SUPPORT,         // OS가 Android 6.0(API 23) 미만이거나 FingerprintManager 가져오기 실패
        NOT_HAVE_HARDWARE,   // !isHardwareDetected
        NOT_HAVE_FINGERPRINT // !hasEnrolledFingerprints
    }

    public FingerprintStatus getFingerprintStatus(@androidx.annotation.NonNull Context context) {
        // The API level check comes first because FingerprintManager does not exist below Android
        // 6.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return FingerprintStatus.NOT_SUPPORT;
        }

        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        if (null == fingerprintManager) {
            return FingerprintStatus.NOT_SUPPORT;
        }

        if (!fingerprintManager.isHardwareDetected()) {
            return FingerprintStatus.NOT_HAVE_HARDWARE;
        }

        if (!fingerprintManager.hasEnrolledFingerprints()) {
            return FingerprintStatus.NOT_HAVE_FINGERPRINT;
        }

        return FingerprintStatus.OK;
    }
}
