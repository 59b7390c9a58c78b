/*
 * Drives the login screen. On creation it copies deep-link and notification data into
 * loginExecutor, then either hands off straight to MainActivity when stored credentials allow
 * automatic login, or builds the code, id and password form. A login tap or a successful
 * fingerprint prompt builds a LoginInfo and calls attemptLogin, which runs local gates before
 * sending the request through HttpReconnector. LoginResponseHandler receives the reply and calls
 * back into registerDevice, attemptLogin, showContactError, buildLoginErrorMessage and
 * goToPersonalInfoAgreement; the agreement screen's result comes back through onActivityResult to
 * finish the login. accountMismatch, set from deep links, blocks automatic login and the
 * fingerprint prompt.
 */
package kr.co.valnotro;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kr.co.valnotro.Util.ActionDialog;
import kr.co.valnotro.Util.ApiClient;
import kr.co.valnotro.Util.CenterRadioButton;
import kr.co.valnotro.Util.DataHandler;
import kr.co.valnotro.Util.DoubleBackExit;
import kr.co.valnotro.Util.ErrorLogger;
import kr.co.valnotro.Util.FingerprintChecker;
import kr.co.valnotro.Util.FingerprintDialogFragment;
import kr.co.valnotro.Util.HttpReconnector;
import kr.co.valnotro.Util.ResultCallback;
import kr.co.valnotro.config.FeatureFlags;
import kr.co.valnotro.data.LoginInfo;

public class LoginActivity extends AppCompatActivity {
    public static final String FINGERPRINT_DIALOG_TAG = "FINGER_PRINT";

    ProgressBar loadingBar;
    EditText codeInput;
    EditText idInput;
    EditText passwordInput;
    TextView pageTitle;
    TextView passwordWarning;
    CenterRadioButton constructionRadio;
    CenterRadioButton partnerRadio;
    /**
     * Under HDEC this is read from the stored coCd flag; it decides which radio button starts
     * checked and whether setup hides the code field and the find-password link.
     */
    boolean isPartnerLogin;

    /**
     * Written on a background thread by fetchAdvertisingId. It stays null when ad tracking is
     * limited or the lookup fails, and attemptLogin sends no request while it is null.
     */
    private String advertisingId;
    private Button loginButton;
    /**
     * Holds deep-link and notification targets and the capture and share settings from the server.
     * It travels to later screens as an intent extra and performs the final login step.
     */
    final LoginExecutor loginExecutor = new LoginExecutor();
    private DoubleBackExit backPressHandler = new DoubleBackExit(this);
    /**
     * Message code for the login timeout. A login tap posts it with a 2000 ms delay, and the
     * handler below then calls hideLoadingState, so the button becomes clickable again whether or
     * not a reply has arrived.
     */
    private final int loginTimeoutWhat = 1000;
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == loginTimeoutWhat && loginButton != null) {
                hideLoadingState();
            }
        }
    };

    View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the keyboard and shows the block_activity view. hideLoadingState hides that
            // view again on every early exit and when a reply arrives.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            findViewById(R.id.block_activity).setVisibility(View.VISIBLE);

            // The code is trimmed but the password is taken exactly as typed, so a password made
            // only of spaces counts as entered.
            String code = codeInput.getText().toString().trim();
            // Both helpers read the same id text: one yields the id checked below and the other
            // the test code handed to LoginInfo. Setup may have filled this field in the
            // id#testCode form that buildDisplayId builds.
            String id = ViewerHelper.stripAnchor(idInput.getText().toString());
            String testCode = ViewerHelper.getAnchorSuffix(idInput.getText().toString());
            String password = passwordInput.getText().toString();

            boolean isMissing = false;

            // 시공사 로그인에서는 코드 입력이 필요 없음
            boolean isCodeOptional = false;
            // constructionRadio is looked up only under HDEC. Without HDEC it stays null, so the
            // code remains required.
            if (constructionRadio != null && constructionRadio.isChecked()) isCodeOptional = true;
            // Warnings are only switched on here. The text watchers and radioModeListener switch
            // them off again.
            if (code.length() < 1 && !isCodeOptional) {
                isMissing = true;
                findViewById(R.id.text_warning_empty_code).setVisibility(View.VISIBLE);
            }

            if (id.length() < 1) {
                isMissing = true;
                findViewById(R.id.text_warning_empty_id).setVisibility(View.VISIBLE);
            }

            if (password.length() < 1) {
                isMissing = true;
                passwordWarning.setVisibility(View.VISIBLE);
            } else passwordWarning.setVisibility(View.GONE);

            // Nothing is sent while a field is missing. hideLoadingState removes the block view
            // shown above and makes the button clickable again.
            if (isMissing) {
                hideLoadingState();
                return;
            }

            // LoginInfo takes code, test code, id and password in that order. The two false flags
            // run the full pre-checks and send a password login rather than a fingerprint login.
            final LoginInfo info = new LoginInfo(code, testCode, id, password);
            attemptLogin(info, false, false);
            // This runs after attemptLogin returns. If attemptLogin stopped early and re-enabled
            // the button, it is disabled again here until the 2000 ms timeout message runs.
            loginButton.setClickable(false);
            // The hasMessages check stops repeated taps from queueing several timeouts, so the
            // earliest pending timeout decides when the button comes back.
            if (!timeoutHandler.hasMessages(loginTimeoutWhat)) {
                timeoutHandler.sendEmptyMessageDelayed(loginTimeoutWhat, 2000);
            }
        }
    };

    View.OnClickListener radioModeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switching mode clears all three fields and every warning, so values typed in one
            // mode are not carried over into the other.
            codeInput.setText("");
            idInput.setText("");
            passwordInput.setText("");
            passwordWarning.setVisibility(View.GONE);
            findViewById(R.id.text_warning_empty_id).setVisibility(View.GONE);
            findViewById(R.id.text_warning_empty_code).setVisibility(View.GONE);
            TextView findPasswordView = findViewById(R.id.textFindPW);

            // Construction mode hides the code field with INVISIBLE, which keeps its layout space,
            // and hides the find-password link. Partner mode shows both.
            if (v.getId() == R.id.construction) {
                findPasswordView.setVisibility(View.GONE);
                codeInput.setVisibility(View.INVISIBLE);
            } else if (v.getId() == R.id.partner) {
                findPasswordView.setVisibility(View.VISIBLE);
                codeInput.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 동적 링크의 코드나 아이디가 저장된 로그인 정보와 다를 때 true가 되며,
     * 자동로그인과 지문 로그인 창 표시를 막는 데 사용됨
     */
    private boolean accountMismatch = false;

    @Override
    public void onBackPressed() {
        // Closes every tracked activity before passing the back press on to DoubleBackExit.
        ViewerHelper.finishAllActivities(getApplicationContext());
        backPressHandler.handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loadingBar = findViewById(R.id.login_loading);
        pageTitle = findViewById(R.id.login_page);
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC))
            pageTitle.setTextColor(getResources().getColor(R.color.textColorGreen));

        // Deep-link query parameters load loginExecutor with the document to open, its code, mode
        // and id, and the camera flag.
        Intent intent = getIntent();
        if (intent != null) {
            Uri uriData = intent.getData();
            if (uriData != null) {
                loginExecutor.setOpenDocument(uriData.getQueryParameter("dcId"));
                loginExecutor.setOpenCode(uriData.getQueryParameter("code"));
                loginExecutor.setOpenMode(uriData.getQueryParameter("shMode"));
                // fieldCode becomes the document title: a prefix built from fieldType, followed by
                // the lower-cased code. For example, fieldCode ABC gives the prefix plus "abc". If
                // fieldCode is absent, uriTitle stays null or empty.
                String uriTitle = uriData.getQueryParameter("fieldCode");
                if (!TextUtils.isEmpty(uriTitle)) {
                    String prefix = LoginInfo.buildCompanyPrefix(uriData.getQueryParameter("fieldType"));
                    uriTitle = prefix + uriTitle.toLowerCase();
                    loginExecutor.setDocumentTitle(uriTitle);
                }

                loginExecutor.setDocumentId(uriData.getQueryParameter("id"));

                String getFrom = uriData.getQueryParameter("getFrom");
                // Only a getFrom value of camera, in any letter case, sets the flag. MainActivity
                // later receives it as the camera extra.
                if (!TextUtils.isEmpty(getFrom) && getFrom.equalsIgnoreCase("camera")) {
                    loginExecutor.setCamera(true);
                }

                // The account comparison runs only under SKEC and only for schemes that do not
                // contain kakao. A null or empty title or id passed on from here marks a mismatch.
                String dynamicUriScheme = uriData.getScheme();
                if (FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) &&
                        !TextUtils.isEmpty(dynamicUriScheme) &&
                        !dynamicUriScheme.contains("kakao")) {
                    checkAccountMismatch(uriTitle, loginExecutor.getDocumentId());
                }
                // Replaces the activity's intent with an empty one, so later getIntent calls no
                // longer see the link data. The local intent variable still refers to the
                // original, so the extras below are still read from it.
                setIntent(new Intent());
            }

            loginExecutor.setTypeNotification(intent.getStringExtra("type"));
            loginExecutor.setIdNotification(intent.getStringExtra("id"));
            loginExecutor.setNotificationOpenCode(intent.getStringExtra("code"));

            // Removing the otherLogin extra means later reads of this intent no longer trigger the
            // msg_another_device notice.
            if (intent.getBooleanExtra("otherLogin", false)) {
                intent.removeExtra("otherLogin");
                ActionDialog dialog = new ActionDialog();
                dialog.show(this, getResources().getString(R.string.notification), getResources().getString(R.string.msg_another_device), null,
                        getResources().getString(R.string.confirm), null);
            }

            // Only the first button gets a listener here. It stores checkMITM as false in the
            // setting preferences and closes the dialog. The dialog is also made non-cancelable.
            if (intent.getBooleanExtra("SSL", false)) {
                intent.removeExtra("SSL");
                final ActionDialog dialog = new ActionDialog();
                String msg1 = "SSL 인증서 업데이트가 필요합니다.";
                String msg2 = "SSL인증서가 업데이트 되지 않은 상태로\n" +
                        "사용을 진행하면 보안에 취약 할 수 있습니다.";
                String btnText = "PRO Viewer\n사용하기";
                String btnText2 = "PRO Viewer\n사용 중단";
                dialog.show(this, getResources().getString(R.string.notification), msg1 + "\n" + msg2, null,
                        btnText, btnText2);
                dialog.setButtonListener(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
                        if (settings != null)
                            settings.edit().putBoolean("checkMITM", false).apply();
                        dialog.dismissDialog();
                    }
                });
                dialog.setCancelable(false);
            }
        }

        // Runs after all intent handling, so accountMismatch is already decided when the
        // automatic-login check reads it.
        setupLoginScreen();
    }

    /**
     * UI 및 저장된 자동로그인 데이터 확인
     * DynamicLink가 기존 로그인 정보와 다른 경우에는 사용자가 로그인했을 때와 유사한 로그인 흐름으로 이동
     */
    private void setupLoginScreen() {
        boolean isAllowed = ViewerHelper.checkStoragePermissions(this);
        SharedPreferences loginSetting = getSharedPreferences("Login", MODE_PRIVATE);
        // The encrypted id and password and the finishLogin flag from the Login preferences decide
        // whether automatic login is attempted.
        String userId = loginSetting.getString("enc_id", "");
        String password = loginSetting.getString("enc_pw", "");
        boolean finishLogin = loginSetting.getBoolean("finishLogin", false);

        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            constructionRadio = findViewById(R.id.construction);
            partnerRadio = findViewById(R.id.partner);
            constructionRadio.setVisibility(View.VISIBLE);
            partnerRadio.setVisibility(View.VISIBLE);

            // coCd is stored here as a boolean: true starts in partner mode, false starts in
            // construction mode.
            isPartnerLogin = loginSetting.getBoolean("coCd", false);
            constructionRadio.setChecked(!isPartnerLogin);
            partnerRadio.setChecked(isPartnerLogin);

            constructionRadio.setOnClickListener(radioModeListener);
            partnerRadio.setOnClickListener(radioModeListener);
        }

        // Automatic login needs four things at once: stored credentials (finishLogin, or both
        // encrypted values non-empty), an empty activity stack, no deep-link mismatch, and granted
        // storage permissions.
        if ((finishLogin || (!userId.isEmpty() && !password.isEmpty())) && ViewerHelper.isActivityStackEmpty() && !accountMismatch && isAllowed) {
            // The hand-off is posted to this thread's queue, so it runs after onCreate returns.
            // Because of the early return below, none of the form views are looked up, and
            // codeInput, idInput, passwordInput and loginButton stay null on this path.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Under HDEC the API host is rebuilt from the stored login code and test code.
                    // Otherwise the default host is set to an empty string.
                    if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                        String tempUserId = ViewerHelper.getLoginCode(getApplicationContext());
                        String tempTestCode = loginSetting.getString("testCode", "");
                        String url = ViewerHelper.buildApiUrl(tempUserId, tempTestCode, false);
                        ApiClient.setDefaultHost(url);
                    } else {
                        ApiClient.setDefaultHost("");
                    }

                    Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task, which
                    // removes this login screen and everything below it.
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra("camera", loginExecutor.getCamera());

                    String openDocument = loginExecutor.getOpenDocument();
                    String openCode = loginExecutor.getOpenCode();
                    String openMode = loginExecutor.getOpenMode();
                    String type = loginExecutor.getTypeNotification();
                    String idNotification = loginExecutor.getIdNotification();
                    String notificationCode = loginExecutor.getNotificationOpenCode();
                    // Document-link targets take precedence over notification targets.
                    // Notification data is copied only when type, id and code are all non-null.
                    if (openDocument != null && openCode != null) {
                        mainIntent.putExtra("openDocument", openDocument);
                        mainIntent.putExtra("openCode", openCode);
                        mainIntent.putExtra("openMode", openMode);
                    } else if (type != null && idNotification != null && notificationCode != null) {
                        mainIntent.putExtra("typeNotification", type);
                        mainIntent.putExtra("idNotification", idNotification);
                        mainIntent.putExtra("openCode", notificationCode);
                    }

                    // Whenever a notification type is present, its code overwrites openCode, even
                    // if a document link set it above. For example, a link with code A plus a
                    // notification with code B sends openCode B.
                    if (!TextUtils.isEmpty(type)) {
                        mainIntent.putExtra("openCode", notificationCode);
                        mainIntent.putExtra("typeNotification", type);
                    }
                    loginExecutor.applySkechFlag(ViewerHelper.getLoginCode(getApplicationContext()));
                    startActivity(mainIntent);
                    finish();
                }
            });
            return;
        }

        // Form path: each input's background is tinted with textColorThird, and the fields are
        // prefilled.
        int color = ResourcesCompat.getColor(getResources(), R.color.textColorThird, null);
        codeInput = findViewById(R.id.editTextCode);

        // The code is prefilled from the first available source: the value saved in ViewerHelper,
        // then the deep-link document title, then the stored login code.
        if (!TextUtils.isEmpty(ViewerHelper.getSavedSecondary()))
            codeInput.setText(ViewerHelper.getSavedSecondary());
        else if (!TextUtils.isEmpty(loginExecutor.getDocumentTitle())) {
            codeInput.setText(loginExecutor.getDocumentTitle());
        } else {
            String code = ViewerHelper.getLoginCode(getApplicationContext());
            codeInput.setText(code);
        }

        codeInput.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // When focus leaves the code field and it is empty, the warning appears. Under HDEC this
        // happens only when partner mode is checked, because construction logins need no code.
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    boolean isEmptyAllowed = true;
                    if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                        isEmptyAllowed = partnerRadio.isChecked();
                    }

                    if (codeInput.getText().toString().isEmpty() && isEmptyAllowed) {
                        findViewById(R.id.text_warning_empty_code).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.text_warning_empty_code).setVisibility(View.GONE);
                    }
                }
            }
        });

        // Unlike the focus check, this watcher shows the warning for any empty text in any mode.
        // For example, clearing the field in construction mode still shows it.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!codeInput.getText().toString().isEmpty()) {
                    findViewById(R.id.text_warning_empty_code).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.text_warning_empty_code).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Rebuilds the stored id as id#testCode when a test code is saved; for example, id kim
        // with test code 01 gives kim#01. Without a test code the raw id is used.
        final String savedUserId = buildDisplayId(
                loginSetting.getString("id", ""),
                loginSetting.getString("testCode", "")
        );
        idInput = findViewById(R.id.editTextID);
        idInput.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // The id is prefilled from the value saved in ViewerHelper, then the deep-link id, then
        // the stored id built above.
        if (!TextUtils.isEmpty(ViewerHelper.getSavedPrimary()))
            idInput.setText(ViewerHelper.getSavedPrimary());
        else if (!TextUtils.isEmpty(loginExecutor.getDocumentId())) {
            idInput.setText(loginExecutor.getDocumentId());
        } else {
            idInput.setText(savedUserId);
        }
        idInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (idInput.getText().toString().isEmpty()) {
                        findViewById(R.id.text_warning_empty_id).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.text_warning_empty_id).setVisibility(View.GONE);
                    }
                }
            }
        });

        idInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!idInput.getText().toString().isEmpty()) {
                    findViewById(R.id.text_warning_empty_id).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.text_warning_empty_id).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        passwordInput = findViewById(R.id.editTextPW);
        passwordInput.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // This watcher only hides the password warning; only the login tap shows it. The view is
        // looked up by id here because passwordWarning is assigned after this listener is added.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!passwordInput.getText().toString().isEmpty()) {
                    findViewById(R.id.text_warning_password).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        passwordWarning = findViewById(R.id.text_warning_password);

        loginButton = findViewById(R.id.btn_Login);
        loginButton.setOnClickListener(loginClickListener);

        TextView fingerprintLoginView = findViewById(R.id.textFingerprintLogin);
        // The fingerprint link appears only under SKEC. When fingerprint login is unusable, a tap
        // shows an explanation dialog instead of the prompt.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC)) {
            fingerprintLoginView.setVisibility(View.VISIBLE);
            fingerprintLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFingerprintAvailable()) {
                        startFingerprintAuth();
                    } else {
                        final ActionDialog dialog = new ActionDialog();
                        dialog.show(LoginActivity.this, getString(R.string.err_fingerprint_login_title),
                                getString(R.string.err_fingerprint_login_msg1),
                                getString(R.string.err_fingerprint_login_msg2),
                                getString(R.string.confirm),
                                null);
                    }
                }
            });

            SpannableString content = new SpannableString(getString(R.string.msg_fingerprint_login));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            fingerprintLoginView.setText(content);
        }

        TextView findPWView = findViewById(R.id.textFindPW);

        String findMsgPW = getResources().getString(R.string.msg_find_pw);
        SpannableString content = new SpannableString(findMsgPW);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        findPWView.setText(content);
        findPWView.setOnClickListener(findPasswordListener);
        // Visibility depends on the flags. With neither flag, the link and the code field are both
        // shown. HDEC in construction mode hides the code field (INVISIBLE) and the link (GONE).
        // SKEC hides only the link. HDEC in partner mode leaves both as they are.
        if (!FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) && !FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            findPWView.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.VISIBLE);
        } else if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) && !isPartnerLogin) {
            codeInput.setVisibility(View.INVISIBLE);
            findPWView.setVisibility(View.GONE);
        } else if (FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC)) {
            findPWView.setVisibility(View.GONE);
        }

        // Started only on the form path. A login tap made before the lookup finishes finds
        // advertisingId still null and gets the advertising-id dialog.
        fetchAdvertisingId();
    }

    /**
     * A null or empty test code returns rawId unchanged, with no # added.
     */
    private String buildDisplayId(String rawId, String testCode) {
        if (testCode != null && !testCode.isEmpty()) return rawId + "#" + testCode;
        return rawId;
    }

    View.OnClickListener findPasswordListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Local gates run in a fixed order, and each one ends with hideLoadingState and a return if it
     * fails: rooted device, no network, then (unless skipMore) trial account and the GENERAL email
     * check, then the FCM token and the advertising id. skipMore is true only on retries from
     * registerDevice and SkipChecksLoginListener; those retries skip the trial and email checks
     * and the host setup, and they add checked=* to the request.
     */
    final void attemptLogin(final LoginInfo info, final boolean skipMore, final boolean fingerprintLogin) {
        loadingBar.setVisibility(View.VISIBLE);
        if (ViewerHelper.isRooted(getApplicationContext())) {
            ActionDialog dialog = new ActionDialog();
            dialog.show(this, getResources().getString(R.string.warning),
                    getResources().getString(R.string.msg_rooting),
                    getString(R.string.msg_rooting2),
                    getResources().getString(R.string.confirm), null);
            hideLoadingState();
            return;
        }

        if (!ViewerHelper.isNetworkAvailable(getApplicationContext(), false)) {
            final ActionDialog dialog = new ActionDialog();
            dialog.show(this, getResources().getString(R.string.warning),
                    getResources().getString(R.string.msg_no_network), null,
                    getResources().getString(R.string.confirm), null);
            // For a fingerprint attempt, closing the no-network dialog reopens the fingerprint
            // prompt if it is still available.
            dialog.setButtonListener(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                    if (fingerprintLogin && isFingerprintAvailable()) {
                        startFingerprintAuth();
                    }
                }
            });
            hideLoadingState();
            return;
        }

        if (!skipMore) {
            if (info.isTrial()) {
                final ActionDialog dialog = new ActionDialog();
                dialog.show(this, getResources().getString(R.string.notification),
                        getResources().getString(R.string.msg_trial), getResources().getString(R.string.msg_trial2),
                        getResources().getString(R.string.confirm), null);
                dialog.setButtonListener(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
                hideLoadingState();
                return;
            }

            StringBuilder msgBuilder = new StringBuilder("");
            // Under GENERAL the company code must pass validateEmail. msgBuilder receives the
            // helper's output, but only the msg_ck_id toast is shown.
            if (FeatureFlags.isEnabled(FeatureFlags.Feature.GENERAL)
                    && !ViewerHelper.validateEmail(info.getCompanyCode(), msgBuilder, getApplicationContext())) {
                String msg = getResources().getString(R.string.msg_ck_id);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                hideLoadingState();
                return;
            }

            // The API host is chosen here only for a fresh attempt; skipMore retries keep the host
            // that is already set.
            if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                String url = ViewerHelper.buildApiUrl(info.getUserId(), info.getPassword(), false);
                ApiClient.setDefaultHost(url);
            } else {
                ApiClient.setDefaultHost("");
            }
        }

        SharedPreferences noti = getSharedPreferences("notification", MODE_PRIVATE);
        String FCMtoken = noti.getString("FCM_token", "");
        // If no FCM token is stored, the current Firebase token is saved with commit, which writes
        // synchronously, and then read back so the value sent is the stored one.
        if (FCMtoken.isEmpty()) {
            getSharedPreferences("notification", MODE_PRIVATE).edit().putString("FCM_token", FirebaseInstanceId.getInstance().getToken()).commit();
            FCMtoken = getSharedPreferences("notification", MODE_PRIVATE).getString("FCM_token", "");
        }

        // A null advertising id stops the login with an instruction dialog; no request is sent
        // without it.
        if (advertisingId == null) {
            ActionDialog dialog = new ActionDialog();
            String title = getResources().getString(R.string.title_notifications);
            String msg1 = "관리자가 확인할 수 있는 광고 식별자가 활성화 되어야 사용 가능합니다.";
            String msg2 = "설정 → Google설정 → 광고 → ‘개인 최적화 선택 해제’를 OFF 해 주세요. \n* 설정 변경 후에는 어플 종료후 다시 실행 해주세요.";
            String btnText = getResources().getString(R.string.confirm);
            dialog.show(this, title, msg1, msg2, btnText, null);
            hideLoadingState();
            return;
        }

        Map<String, Object> args = new HashMap<>();
        // Both paths send the getSessionToken value. A fingerprint login sends it as usCrt to
        // fingerCertificationLogin. A password login sends it as usPw to login, which under HDEC
        // is the built host plus /login, with siteId added in partner mode.
        if (fingerprintLogin) {
            args.put("url", "fingerCertificationLogin");
            args.put("usCrt", info.getSessionToken());
        } else {
            if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                String url = ViewerHelper.buildApiUrl(info.getUserId(), info.getPassword(), false);
                args.put("url", url + "/login");

                if (partnerRadio != null && partnerRadio.isChecked()) {
                    args.put("siteId", info.getUserId());
                }
            } else {
                args.put("url", "login");
            }
            args.put("usPw", info.getSessionToken());
        }

        args.put("usId", info.getCompanyCode());
        // uuid and adid both carry the advertising id, and os is the constant A.
        args.put("uuid", advertisingId);
        args.put("token", FCMtoken);
        args.put("os", "A");
        args.put("model", ViewerHelper.getDeviceModel());
        args.put("adid", advertisingId);

        if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            args.put("osVersion", ViewerHelper.getAndroidVersion());
        }

        // checked=* marks the request as a retry after a device or session confirmation.
        if (skipMore)
            args.put("checked", "*");

        // LoginResponseHandler receives the reply. This request does not require auth, and under
        // HDEC a relative URL is used. setUrl and setSiteCode take the same LoginInfo getters that
        // registerDevice uses.
        HttpReconnector reconnect = new HttpReconnector(getApplicationContext(), args, new LoginResponseHandler(this, info, fingerprintLogin));
        reconnect.setAuthRequired(false);
        reconnect.setUseRelativeUrl(FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC));
        reconnect.setUrl(info.getUserId());
        reconnect.setSiteCode(info.getPassword());
        reconnect.execute();
    }

    /**
     * Registers this device through createUserDevice. On an OK reply, in any letter case, it
     * repeats the login with skipMore so the pre-checks do not run twice. Any other reply,
     * including a missing msg, shows a toast.
     */
    final void registerDevice(final LoginInfo info, final boolean fingerprintLogin) {
        Map<String, Object> data = new HashMap<>();
        data.put("url", "createUserDevice");
        data.put("usId", info.getCompanyCode());
        data.put("uuid", advertisingId);
        data.put("os", "A");
        data.put("model", ViewerHelper.getDeviceModel());
        HttpReconnector reconnect = new HttpReconnector(getApplicationContext(), data, new DataHandler() {
            @Override
            public void handleMessage(Message msg) {
                Map<String, Object> map = getMap();
                com.google.gson.JsonElement response = ((com.google.gson.JsonElement) map.get("msg"));

                if (response != null && response.getAsString().compareToIgnoreCase("OK") == 0) {
                    attemptLogin(info, true, fingerprintLogin);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_fail_reg_device), Toast.LENGTH_LONG).show();
                }
            }
        });
        reconnect.setUrl(info.getUserId());
        reconnect.setSiteCode(info.getPassword());
        reconnect.execute();
    }

    /**
     * Returns true only when FingerprintChecker reports OK and the user's fingerprint setting is
     * on. clearFingerprintSettings removes that setting, which makes this return false.
     */
    private boolean isFingerprintAvailable() {
        boolean isAvailable = false;

        FingerprintChecker fingerprintChecker = new FingerprintChecker();
        FingerprintChecker.FingerprintStatus status = fingerprintChecker.getFingerprintStatus(getApplicationContext());
        if (status != FingerprintChecker.FingerprintStatus.OK) return false;

        SharedPreferences setting = getSharedPreferences("setting", MODE_PRIVATE);
        isAvailable = setting.getBoolean("fingerprint", false);
        return isAvailable;
    }

    /**
     * Builds a LoginInfo from stored values, with the saved usCrt in the password position. It
     * then shows the prompt under FINGERPRINT_DIALOG_TAG, the same tag onResume looks up.
     */
    private void startFingerprintAuth() {
        findViewById(R.id.block_activity).setVisibility(View.VISIBLE);

        SharedPreferences setting = getSharedPreferences("Login", MODE_PRIVATE);
        String code = ViewerHelper.getLoginCode(getApplicationContext());
        String testCode = setting.getString("testCode", "");
        String userId = ViewerHelper.getUserId(getApplicationContext(), "");
        String sessionToken = setting.getString("usCrt", "");
        final LoginInfo info = new LoginInfo(code, testCode, userId, sessionToken);

        FingerprintDialogFragment fingerprintDialog = new FingerprintDialogFragment();
        fingerprintDialog.setResultCallback(new ResultCallback() {
            @Override
            public void onResult(Intent data) {
                boolean result = data.getBooleanExtra("result", false);
                // A true result runs a full attempt as a fingerprint login. A false result only
                // removes the block view shown above.
                if (result) {
                    attemptLogin(info, false, true);
                } else {
                    hideLoadingState();
                }
            }
        });
        fingerprintDialog.show(getFragmentManager(), FINGERPRINT_DIALOG_TAG);
    }

    /**
     * The message passed in becomes the dialog title, and msg_contact becomes its body.
     */
    final void showContactError(String msg) {
        String confirm = getResources().getString(R.string.confirm);
        ActionDialog dialog = new ActionDialog();
        dialog.show(this, msg, getResources().getString(R.string.msg_contact), null, confirm, null);
    }


    /**
     * Builds the second line of the wrong-password dialog; the "NO" reply passes its loginFailCnt
     * value in as leftChanceCount.
     */
    final String buildLoginErrorMessage(String leftChanceCount, String id, int loginMode) {
        Integer countLeft = 0;
        try {
            // A count that cannot be parsed is logged and treated as 0.
            countLeft = Integer.parseInt(leftChanceCount);
        } catch (NumberFormatException e) {
            ErrorLogger.logException(e);
        }

        // For a count of 0, HDEC returns no extra line and the other modes return msg_id_pw_error.
        if (countLeft == 0) {
            if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                return null;
            } else
                return getResources().getString(R.string.msg_id_pw_error);
        }

        // Member and partner codes never get an extra line, whatever the count.
        if (ViewerHelper.isMemberCode(id) || ViewerHelper.isPartnerCode(id)) {
            return null;
        }

        String msg;
        // Counts below 5, negatives included, are formatted into the text: 3 gives msg_pw_error
        // plus " 3" plus msg_pw_error2. From 5 upward, HDEC mode 1 refers the user to the company
        // system and every other case gets msg_check_email.
        if (countLeft < 5) {
            msg = getResources().getString(R.string.msg_pw_error) + " %d" + getResources().getString(R.string.msg_pw_error2);
            msg = String.format(msg, countLeft);
        } else {
            if (FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC) && loginMode == 1) {
                msg = "회사 내부 시스템에서 확인해주세요.";
            } else
                msg = getResources().getString(R.string.msg_check_email);
        }

        return msg;
    }

    /**
     * Each view is null-checked because the automatic-login path never looks the form views up.
     * This also undoes the block view shown by the login tap and by startFingerprintAuth.
     */
    final void hideLoadingState() {
        if (loginButton != null) loginButton.setClickable(true);
        if (loadingBar != null) loadingBar.setVisibility(View.GONE);
        View blockView = findViewById(R.id.block_activity);
        if (blockView != null)
            blockView.setVisibility(View.GONE);
    }

    private void fetchAdvertisingId() {
        // Runs off the main thread because the Play services lookup blocks. The id is kept, and
        // stored under adid in the Login preferences, only when ad tracking is not limited; on an
        // exception it stays null.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                    if (!info.isLimitAdTrackingEnabled()) {
                        advertisingId = info.getId();
                        getSharedPreferences("Login", MODE_PRIVATE).edit().putString("adid", advertisingId).apply();
                    }
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    ErrorLogger.logException(e);
                }
            }
        });
    }

    final void goToPersonalInfoAgreement(LoginInfo info) {
        Intent intent = new Intent(getApplicationContext(), PersonalInformationAgreementActivity.class);
        // Request code 110 is matched in onActivityResult. The agreement screen returns the
        // LoginInfo as LOGIN_INFO.
        intent.putExtra("LOGIN_SETTING", loginExecutor);
        intent.putExtra("LOGIN_INFO", info);
        startActivityForResult(intent, 110);
    }

    /**
     * 저장된 지문 로그인 정보 삭제
     */
    final void clearFingerprintSettings() {
        // Removes the stored usCrt token and both fingerprint flags, so isFingerprintAvailable
        // returns false and onResume stops opening the prompt.
        getSharedPreferences("Login", MODE_PRIVATE)
                .edit().remove("usCrt").apply();

        SharedPreferences.Editor settingEditor = getSharedPreferences("setting", MODE_PRIVATE).edit();
        settingEditor.remove("fingerprint");
        settingEditor.remove("fingerprint_enable");
        settingEditor.apply();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isAllowed = true;
        // For request 115, any denied result opens a non-cancelable dialog whose confirm button
        // closes this screen. An empty result array leaves isAllowed true and shows the success
        // toast.
        if (requestCode == 115) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    isAllowed = false;
                    break;
                }
            }

            if (!isAllowed) {
                final ActionDialog dialog = new ActionDialog();
                String msg1 = getString(R.string.dialog_permission_error1);
                String msg2 = getString(R.string.dialog_permission_error2);
                String btnText = getString(R.string.confirm);
                dialog.show(this, getString(R.string.notification), msg1, msg2, btnText, null);
                dialog.setCancelable(false);
                dialog.setButtonListener(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        finish();
                    }
                });
            } else {
                String msg = getResources().getString(R.string.msg_permissiin_ok);
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 110) {
                // After agreement (RESULT_OK for 110), the reconnect extra is removed, app data is
                // cleared, and the returned LoginInfo completes the login with no result callback.
                getIntent().removeExtra("reconnect");
                LoginExecutor.clearAppData(getApplicationContext());
                LoginInfo loginInfo = data.getParcelableExtra("LOGIN_INFO");
                loginExecutor.login(this, loginInfo, false, null);
            }
        }
    }

    /**
     * 로그인 정보와 현재 사용자의 정보를 비교하고, 사용자의 로그인이 필요한 상황임을 setupLoginScreen과 onResume에 알려주기 위해 사용함.
     * 사용자가 자동로그인 정보와 일치하지 않는 동적 링크를 클릭하였을 경우 자동로그인 작업을 방지해야 함.
     */
    private void checkAccountMismatch(String code, String userId) {
        // A link that lacks either the code or the id always counts as a mismatch.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(userId)) {
            accountMismatch = true;
            return;
        }

        SharedPreferences loginSetting = getSharedPreferences("Login", MODE_PRIVATE);
        String currentCode = ViewerHelper.getLoginCode(getApplicationContext());
        String currentUserId = ViewerHelper.getUserId(getApplicationContext(), "");

        // A difference from the stored values counts only when both sides are non-empty. For
        // example, link code x against an empty stored code is not a mismatch.
        if (!TextUtils.isEmpty(code) &&
                !TextUtils.isEmpty(currentCode) &&
                !code.equals(currentCode)) {
            accountMismatch = true;
            return;
        }

        if (!TextUtils.isEmpty(userId) &&
                !TextUtils.isEmpty(currentUserId) &&
                !userId.equals(currentUserId)) {
            accountMismatch = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the fingerprint prompt in step with availability. It is dismissed when fingerprint
        // login is off or a link mismatch exists, and opened when allowed and not already found by
        // its tag, so resuming again does not stack prompts. dismissAllowingStateLoss avoids an
        // exception when state has already been saved.
        boolean isAvailable = isFingerprintAvailable();
        DialogFragment dialog = (DialogFragment) getFragmentManager().findFragmentByTag(FINGERPRINT_DIALOG_TAG);
        if (!isAvailable || accountMismatch) {
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        } else if (dialog == null) startFingerprintAuth();
    }
}
