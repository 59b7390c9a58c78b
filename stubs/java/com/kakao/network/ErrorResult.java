// Stand-in for the Kakao SDK's ErrorResult (Kakao sharing can't be reached here).
// Scope: an error code and message; toString() is what the app shows.
package com.kakao.network;

/**
 * This stub has no getErrorCode or getErrorMessage, unlike the Kakao SDK's ErrorResult; only
 * toString() exposes the code and message.
 */
public class ErrorResult {
    private final int errorCode;
    private final String errorMessage;

    public ErrorResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorResult{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
