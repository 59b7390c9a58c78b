/*
 * Runs one fingerprint prompt. authenticate starts listening on the sensor with a new
 * CancellationSignal, and the system callbacks update a status text and icon, then after a short
 * delay hand success or failure to a FingerprintCallback. Error, help and mismatch messages share
 * one reset timer that restores the idle icon. cancelAuthentication marks the cancel as self-made,
 * so the error event it triggers is ignored.
 */
package kr.co.valnotro.Util;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import kr.co.valnotro.R;

@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthHandler extends FingerprintManager.AuthenticationCallback {

    /**
     * How long an error stays visible before the icon resets, and the delay before onFailure runs.
     */
    private static final long ERROR_DISPLAY_MS = 1600L;
    /**
     * Delay between showing success and calling onSuccess.
     */
    private static final long SUCCESS_DISPLAY_MS = 1300L;

    private final FingerprintManager fingerprintManager;
    private final TextView statusText;
    private final ImageView iconView;
    private final FingerprintCallback callback;
    /**
     * Null when no authentication is running, so cancelAuthentication can tell whether there is
     * anything to cancel.
     */
    private CancellationSignal cancelSignal;
    /**
     * Set before cancelling so the error callback that follows is not shown as a failure; cleared
     * by each new authenticate.
     */
    private boolean selfCancelled;

    FingerprintAuthHandler(FingerprintManager fm, ImageView iv, TextView st, FingerprintCallback cb) {
        fingerprintManager = fm;
        iconView = iv;
        statusText = st;
        callback = cb;
    }

    /** 지문 하드웨어 존재 + 등록된 지문 있음 확인 */
    private boolean isFingerprintReady(){
        FingerprintChecker.FingerprintStatus fingerprintStatus = new FingerprintChecker()
                .getFingerprintStatus(iconView.getContext());
        return fingerprintStatus == FingerprintChecker.FingerprintStatus.OK;
    }

    /**
     * Restores the idle text and icon. It is a single shared instance, so removeCallbacks can find
     * and cancel a pending reset.
     */
    private Runnable resetIconRunnable = new Runnable() {
        @Override
        public void run() {
            statusText.setText("Touch sensor");
            iconView.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    private void showError(CharSequence error){
        iconView.setImageResource(R.drawable.ic_fingerprint_error);
        statusText.setText(error);

        // 이전 리셋 타이머를 취소 후 새로 등록하는 이유:
        // 빠르게 연속으로 실패하면 (예: 0.5초 간격으로 3번)
        // 이전 타이머가 중간에 먼저 실행되어 현재 에러 메시지가 갑자기 사라지는 것을 방지
        // removeCallbacks → 대기 중인 리셋 타이머 취소
        // postDelayed → 1.6초 후 아이콘을 원래 지문 아이콘으로 복원
        statusText.removeCallbacks(resetIconRunnable);
        statusText.postDelayed(resetIconRunnable, ERROR_DISPLAY_MS);
    }

    /** 지문 인증 시작 */
    public void authenticate(FingerprintManager.CryptoObject cryptoObject){
        // Without hardware or an enrolled fingerprint nothing starts and no callback ever fires.
        if(!isFingerprintReady())
            return;

        cancelSignal = new CancellationSignal();
        selfCancelled = false;
        // Passes this object as the receiver of results, with flag 0 and no handler.
        fingerprintManager.authenticate(cryptoObject, cancelSignal, 0, this, null);
        iconView.setImageResource(R.drawable.ic_fp_40px);
    }

    /** 지문 인증 중지 */
    public void cancelAuthentication() {
        if(cancelSignal == null)
            return;

        // 직접 취소한 경우 onAuthenticationError에서 오류 처리를 하지 않도록 표시
        selfCancelled = true;
        cancelSignal.cancel();
        cancelSignal = null;
    }

    /** 지문 인식 중 오류 발생 (센서 응답 없음 등) */
    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors after a self cancel are dropped; any other error is shown, and onFailure follows
        // after the same delay as the error display.
        if (!selfCancelled) {
            showError(errString);
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure();
                }
            }, ERROR_DISPLAY_MS);
        }
    }

    /** 지문 인증 실패 (지문 불일치, 잘못된 손가락 등) */
    @Override
    public void onAuthenticationFailed() {
        // A mismatch only shows an error. The system keeps listening after onAuthenticationFailed,
        // so the user can retry and onFailure is not called.
        showError(iconView.getContext().getString(R.string.mismatch_fingerprint));
    }

    /** 지문 인식에 대한 도움말
     * (손가락을 너무 세게 누르고 있음, 센서가 더러움, 손가락을 더 천천히 댔다 떼어야 함 등)*/
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    /** 지문 인증 성공 */
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Cancels any pending reset, so the idle icon does not replace the success icon during the
        // delay.
        statusText.removeCallbacks(resetIconRunnable);

        iconView.setImageResource(R.drawable.ic_fingerprint_success);
        statusText.setText(iconView.getResources().getString(R.string.success));
        iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        }, SUCCESS_DISPLAY_MS);
    }


    /**
     * onSuccess runs after the success delay; onFailure runs only after an error that was not
     * self-cancelled.
     */
    public interface FingerprintCallback {
        void onSuccess();
        void onFailure();
    }
}
