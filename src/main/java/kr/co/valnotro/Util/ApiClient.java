/*
 * Sends POST requests with a query-string body to a configured server on a worker thread and hands
 * the parsed JSON fields back to a handler as a map. Each RequestThread resolves its base URL when
 * it is built, attaches stored WebView cookies, posts the body, saves any returned cookies, and
 * sends the result through site, disconnect and login checks before delivery. The instance
 * settings apply to every thread the client creates, and the static defaultHost applies to all
 * clients. HTTPS connections can trust only a bundled certificate when a feature flag and site
 * code allow it, and autoLogin replays stored encrypted credentials, opening LoginActivity when it
 * can't.
 */
package kr.co.valnotro.Util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManagerFactory;

import kr.co.valnotro.FindPasswordActivity;
import kr.co.valnotro.LoginActivity;
import kr.co.valnotro.R;
import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.config.FeatureFlags;

/**
 * Base class for API clients. Manages HTTP connections, cookie storage,
 * and auto-login logic.
 */
public abstract class ApiClient {

    /**
     * When null, each RequestThread takes its base from ViewerHelper.getApiBaseUrl instead.
     * resolveBaseUrl falls back to the login code when this is null or empty.
     */
    protected String baseUrl;
    /**
     * Three states: null lets requiresLogin decide from the endpoint name, while TRUE or FALSE
     * overrides that for every request.
     */
    private Boolean authRequired;
    protected ExecutorService executor;
    boolean useRelativeUrl = false;   // true: baseUrl 미적용(url 전체) / false : baseUrl 적용(baseUrl + "/" + url)
    private boolean skipCookies = false;  // true: 쿠키 처리 건너뜀
    private String siteCode;
    /**
     * Static, so it is shared by every client. When non-empty, it replaces each thread's resolved
     * base URL as the domain used to read and write cookies.
     */
    static String defaultHost = "";

    final Context context;

    ApiClient(Context context) {
        this.context = context;
    }

    /**
     * One request per instance: run builds the full URL, and sendRequest performs the POST and
     * reports back through handler or callback.
     */
    class RequestThread extends Thread {
        final String url;
        final Map<String, Object> params;
        final DataHandler handler;
        final ReconnectCallback callback;
        /**
         * When false, checkDisconnect always returns false, so a "DC" reply goes to the handler
         * instead of callback.onReconnect. Threads built with a null callback must clear it.
         */
        boolean enabled = true;
        private final String resolvedBaseUrl;  // 생성 시점에 baseUrl 해석

        RequestThread(Map<String, Object> params, ReconnectCallback postCallback, DataHandler handler) {
            // Resolved once here, so later calls to setSiteCode or changes to baseUrl do not
            // affect a thread that already exists.
            resolvedBaseUrl = baseUrl != null
                    ? ViewerHelper.buildApiUrl(baseUrl, siteCode, true)
                    : ViewerHelper.getApiBaseUrl(context);
            // params must hold the endpoint name under "url". It is cast to String and later used
            // for URL building, the login-cookie check and requiresLogin.
            this.url = (String) params.get("url");
            this.params = params;        // 실제 서버로 전달되는 parameter들의 map
            this.handler = handler;
            this.callback = postCallback;
        }

        private boolean checkDisconnect(Map map) {
            if (!enabled) return false;
            return isDisconnected(map);
        }

        private String getCookieDomain() {
            // TextUtils.isEmpty treats null as empty, so a null defaultHost also falls back to
            // resolvedBaseUrl.
            return TextUtils.isEmpty(defaultHost) ? resolvedBaseUrl : defaultHost;
        }

        private void showNetworkError() {
            // Touches UI, so it is posted through handler rather than called from this worker
            // thread.
            Toast.makeText(context, context.getString(R.string.error_network), Toast.LENGTH_LONG).show();
        }

        private void sendRequest(String url_str, String postData) {
            HttpURLConnection conn;
            URL url;
            Map<String, JsonElement> result = new HashMap<>();

            // Passes the endpoint name, not url_str, so the check sees whether this endpoint needs
            // login. On failure the handler gets {"error": "Disconnect Network"}, and the finally
            // block below is never reached.
            if (!ViewerHelper.isNetworkAvailable(context, requiresLogin(this.url))) {
                ViewerHelper.logEvent("Network", "Disconnect Network URL : " + url_str);
                result.put("error", new JsonPrimitive("Disconnect Network"));
                deliverResult(result);
                return;
            }

            try {
                url = new URL(url_str);
            } catch (MalformedURLException mue) {
                ErrorLogger.logException(mue);
                ViewerHelper.logEvent("Network", "Invalid URL : " + url_str);
                result.put("error", new JsonPrimitive("Invalid URL"));
                deliverResult(result);
                return;
            }

            // openConnection returns null when the certificate setup fails. In that case nothing
            // is sent, and the empty result still goes through the finally checks.
            conn = null;
            try {
                conn = openConnection(context, url);

                CookieManager cookieManager = CookieManager.getInstance();
                String cookies = cookieManager.getCookie(getCookieDomain());
                if (cookies != null && conn != null) {
                    conn.setRequestProperty("Cookie", cookies);
                }

                if (conn != null) {
                    // 60 seconds to connect. No read timeout is set here.
                    conn.setConnectTimeout(60000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true); // Allow Inputs
                    conn.setDoOutput(true); // Allow Outputs

                    BufferedOutputStream os = new BufferedOutputStream(conn.getOutputStream());
                    byte[] postDataBytes = postData.getBytes(StandardCharsets.UTF_8);
                    os.write(postDataBytes);
                    os.flush();
                    os.close();

                    int response = conn.getResponseCode();  // This line makes the POST Request

                    // Any status other than 200 skips the body and cookies. For example, 500
                    // yields {"error_code": 500}.
                    if (response == 200) {
                        // 쿠키가 있으면 저장
                        saveCookies(conn);

                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                        // The body must be a JSON object. An array or primitive makes
                        // getAsJsonObject throw IllegalStateException, which is caught below. Keys
                        // are copied as they stand, so {"msg":"OK"} gives msg → "OK".
                        JsonObject json = JsonParser.parseReader(br).getAsJsonObject();
                        br.close();

                        for (String key : json.keySet()) {
                            result.put(key, json.get(key));
                        }
                    } else {
                        result.put("error_code", new JsonPrimitive(response));
                    }
                }

            } catch (SSLHandshakeException she) {
                // After a handshake failure on a connection that uses the bundled certificate,
                // login prefs are cleared and LoginActivity is opened with the SSL extra and a
                // cleared task. Any other handshake failure just shows a network toast.
                ErrorLogger.logException(she);
                if (needsMitmCheck(context, url, resolveBaseUrl())) {
                    ViewerHelper.refreshLoginPrefs(context);
                    startLoginActivity(context, "SSL", true);
                } else {
                    handler.post(this::showNetworkError);
                }
            } catch (IOException ioe) {
                // I/O and parse failures are only logged. Whatever result holds at this point,
                // possibly nothing, is still delivered by the finally block.
                ErrorLogger.logException(ioe);
            } catch (JsonParseException | IllegalStateException jpe) {
                ErrorLogger.logException(jpe);
            } finally {
                if (conn != null)
                    conn.disconnect();

                // The order matters. A removed-site reply must not reach the handler, a "DC" reply
                // is turned into a reconnect only when enabled, and everything else is delivered.
                if (!handleUndefinedSite(result)) {
                    if (checkDisconnect((Map) result)) {
                        // Reached only when enabled is true, so callback must be non-null for
                        // those threads.
                        callback.onReconnect();
                    } else {
                        deliverResult(result);
                    }
                } else {
                    ViewerHelper.logEvent("AViewer", "삭제된 현장코드");
                }
            }
        }

        /**
         * The handler holds a single map, set before the empty message is sent and read back with
         * getMap inside handleMessage.
         */
        private void deliverResult(Map map) {
            handler.setMap(map);
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }

        private void saveCookies(HttpURLConnection conn) {
            // When skipCookies is true, nothing from Set-Cookie is stored, not even the login
            // credential cookies.
            if (skipCookies) return;

            List<String> cookies = conn.getHeaderFields().get("Set-Cookie");

            if (cookies != null) {
                Iterator<String> iter = cookies.iterator();
                while (iter.hasNext()) {
                    String rawCookieString = iter.next();
                    // Each header is parsed on its own and only its first cookie is used. A cookie
                    // that is already expired, such as one with Max-Age=0, is skipped.
                    if (HttpCookie.parse(rawCookieString).get(0).hasExpired()) {
                        continue;
                    }
                    String name = HttpCookie.parse(rawCookieString).get(0).getName();
                    String value = HttpCookie.parse(rawCookieString).get(0).getValue();
                    // Only name=value is kept. Attributes such as Path or Max-Age are dropped
                    // before the cookie is stored for the cookie domain.
                    String cookieString = name + "=" + value;
                    CookieManager.getInstance().setCookie(getCookieDomain(), cookieString);
                    // Flushed after each cookie, so stored cookies are written to disk before the
                    // response body is read.
                    CookieManager.getInstance().flush();

                    // Compares the endpoint name, not the full URL. Only replies to "login" copy
                    // the two credential cookies into the "Login" prefs as enc_id and enc_pw,
                    // which autoLogin later reads.
                    if (url.compareToIgnoreCase("login") == 0) {
                        SharedPreferences preferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        if (name.compareToIgnoreCase("AVIEWER_USID") == 0) {
                            editor.putString("enc_id", value);
                        } else if (name.compareToIgnoreCase("AVIEWER_USPW") == 0) {
                            editor.putString("enc_pw", value);
                        }
                        editor.apply();
                    }
                }
            }
        }

        @Override
        public void run() {
            if (!useRelativeUrl) {
                // baseUrl + / + url
                sendRequest(resolvedBaseUrl + "/" + url,
                        ViewerHelper.buildQueryString(params, true)
                );
            } else // url(baseUrl포함)
                sendRequest(url,
                        ViewerHelper.buildQueryString(params, true)
                );
        }
    }

    /**
     * Opens an HTTP URL connection. Uses custom SSL certificate when the MITM check applies.
     */
    HttpURLConnection openConnection(Context context, URL url) throws IOException {
        // Declared outside the try so the finally block can close it on both success and failure.
        BufferedInputStream caInput = null;
        try {
            HttpURLConnection conn;
            // Uses the client's resolveBaseUrl, not the thread's resolvedBaseUrl, to decide
            // whether the bundled certificate applies.
            if (needsMitmCheck(context, url, resolveBaseUrl())) {
                // Load CAs from an InputStream
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // The bundled raw certificate resource becomes the only trust anchor for this
                // connection.
                caInput = new BufferedInputStream(context.getResources().openRawResource(R.raw.sk));
                Certificate ca = cf != null ? cf.generateCertificate(caInput) : null;

                // Create a KeyStore containing our trusted CAs
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // load(null, null) creates an empty keystore, which must happen before
                // setCertificateEntry can be called.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);

                // Create a TrustManager that trusts the CAs in our KeyStore
                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                // Trust managers built from this keystore accept only chains that lead to the
                // bundled certificate. The system CAs are not consulted for this connection.
                tmf.init(keyStore);

                // Create an SSLContext that uses our TrustManager
                SSLContext context1 = SSLContext.getInstance("TLS");
                context1.init(null, tmf.getTrustManagers(), null);

                // The cast holds because needsMitmCheck returns true only for the https protocol.
                HttpsURLConnection hsConn = (HttpsURLConnection) url.openConnection();
                hsConn.setSSLSocketFactory(context1.getSocketFactory());

                conn = hsConn;
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }

            return conn;

        } catch (KeyStoreException | NoSuchAlgorithmException | KeyManagementException | CertificateException e) {
            // Certificate or TLS setup errors are logged, and null is returned. IOException still
            // propagates to the caller.
            ErrorLogger.logException(e);
        } finally {
            if (caInput != null) {
                caInput.close();
            }
        }
        return null;
    }

    /**
     * Returns false for each endpoint listed below and true for any other name. For example,
     * "getBoard" gives false and "getDocument" gives true, unless authRequired overrides both.
     */
    boolean requiresLogin(String url) {
        // An explicitly set value takes precedence
        if (authRequired != null) {
            return authRequired;
        }

        switch (url) {
            case "createMarkupCheck":
            case "fingerCertificationLogin":
            case "getDocumentListHavingPbMarkup":
            case "getBoardList":
            case "fingerCertificationUser":
            case "createSahreLog":
            case "createUserDevice":
            case "deleteBoard":
            case "getPushRecvUserList":
            case "logout":
            case "updateNotice":
            case "createRefFile":
            case "deleteNotice":
            case "getPushToken":
            case "updateBoard":
            case "getNoticeListByDcId":
            case "captureLog":
            case "createBoard":
            case "updateRefFile":
            case "updateUser":
            case "send_authCode":
            case "deleteFileCompletely":
            case "documentReadLog":
            case "getUser":
            case "updatePushRecvUser":
            case "deletePushToken":
            case "createNoticeCheck":
            case "login":
            case "login_addauth":
            case "updatePushToken":
            case "getUpdateStatus":
            case "getDocumentListHavingNotice":
            case "password":
            case "createNotice":
            case "secureLogin":
            case "getExistsFolder":
            case "getNoticeNewType":
            case "getBoard":
                return false;
            default:
                return true; // 기본값: 로그인 필요
        }
    }

    /**
     * Performs auto-login using stored encrypted credentials.
     * Delivers the result through {@link ResultCallback}.
     */
    void autoLogin(ResultCallback callback) {
        // With no context, returns without calling the callback.
        if (context == null) return;

        // On rooted devices, or when either feature flag is on, auto-login is never tried: prefs
        // are refreshed and the login screen opens.
        if (ViewerHelper.isRooted(context) || FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC) || FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
            ViewerHelper.refreshLoginPrefs(context);
            startLoginActivity(context, null, false);
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        String enc_id = preferences.getString("enc_id", "");
        String enc_pw = preferences.getString("enc_pw", "");

        // Both values come from the cookies saved after a "login" reply. If either is missing, the
        // user is sent to log in.
        if (TextUtils.isEmpty(enc_id) || TextUtils.isEmpty(enc_pw)) {
            startLoginActivity(context, null, false);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("url", "secureLogin");
        map.put("usId", enc_id);
        map.put("usPw", enc_pw);
        // The device id comes from the "adid" login pref and the push token from the notification
        // prefs. Either is sent as empty when it is missing.
        map.put("uuid", preferences.getString("adid", ""));
        map.put("token", context.getSharedPreferences("notification", Context.MODE_PRIVATE).getString("FCM_token", ""));
        map.put("os", "A");
        map.put("model", ViewerHelper.getDeviceModel());

        DataHandler handler = new DataHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Runs on the main looper, so the toasts and activity starts below happen on the
                // UI thread.
                Map msgMap = getMap();

                if (context == null) return;

                JsonElement json = (JsonElement) msgMap.get("msg");
                JsonElement capture = (JsonElement) msgMap.get("capture");
                JsonElement share = (JsonElement) msgMap.get("share");

                SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
                // "Y" stores true and any other non-empty value stores false. A missing or empty
                // field leaves the existing setting unchanged.
                if (capture != null && !capture.getAsString().isEmpty())
                    editor.putBoolean("capture", capture.getAsString().compareTo("Y") == 0 ? true : false);
                if (share != null && !share.getAsString().isEmpty())
                    editor.putBoolean("share", share.getAsString().compareTo("Y") == 0 ? true : false);
                editor.apply();

                // Only an "OK" msg, in any letter case, counts as success, and the callback
                // receives null.
                if (json != null && json.getAsString().compareToIgnoreCase("OK") == 0) {
                    callback.onResult(null);
                } else if ((json != null &&
                        (json.getAsString().compareTo("OTHER") == 0 ||
                                json.getAsString().compareTo("NOREG") == 0 ||
                                json.getAsString().compareTo("NOREG_OTHER") == 0 ||
                                json.getAsString().compareTo("FULL") == 0)) ||
                        isTerminalResult(msgMap)) {
                    // Rejection codes or a terminal job/contract status send the user to log in
                    // with the otherLogin extra.
                    ViewerHelper.refreshLoginPrefs(context);
                    startLoginActivity(context, "otherLogin", false);
                } else if (json != null && (json.getAsString().compareToIgnoreCase("DC") == 0 ||
                        json.getAsString().compareToIgnoreCase("NO") == 0)
                ) {
                    // "DC" reaches this point because enabled is false for this thread, so the
                    // reconnect path in sendRequest is skipped.
                    ViewerHelper.refreshLoginPrefs(context);
                    startLoginActivity(context, "reconnect", false);
                } else {
                    // Covers every other reply, including error-only maps with no msg. The toast
                    // shown depends on whether the network is up.
                    if (ViewerHelper.isNetworkAvailable(context, true)) {
                        Toast.makeText(context, "서버와의 연결이 불안정합니다.", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "네트워크 연결이 불안정합니다.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        };

        RequestThread thread = new RequestThread(map, null, handler);
        // Cleared because this thread has no reconnect callback.
        thread.enabled = false;
        thread.start();
    }

    /**
     * flag becomes an extra key set to true. clearDocInfo adds CLEAR_TASK so the existing task is
     * dropped.
     */
    private void startLoginActivity(Context context, String flag, boolean clearDocInfo) {
        if (context == null)
            return;
        // Avoids stacking a second login screen when LoginActivity is already on top, except for
        // SSL failures, which always open one.
        if (ViewerHelper.isTopActivity(this.context, LoginActivity.class) && (TextUtils.isEmpty(flag) || !flag.equalsIgnoreCase("SSL")))
            return;
        Intent loginActivity = new Intent(context, LoginActivity.class);
        if(flag != null)
            loginActivity.putExtra(flag, true);
        // NEW_TASK is needed because context may not be an Activity.
        loginActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if(clearDocInfo)
            loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(loginActivity);
    }

    /**
     * True only for a msg of "DC" in any letter case. Replies without a msg key always give false.
     */
    boolean isDisconnected(Map map) {
        if (!map.containsKey("msg"))    //애초에 msg 로 반환되는 api 가 아니라면 false 리턴
            return false;
        JsonElement json = (JsonElement) map.get("msg");
        return (json.getAsString().compareToIgnoreCase("DC") == 0);
    }

    /**
     * Matches the four status codes exactly, letter case included. A reply without a msg gives
     * false.
     */
    private boolean isTerminalResult(Map map) {
        JsonElement json = (JsonElement) map.get("msg");

        if (json != null) {
            return json.getAsString().compareTo("JT_END") == 0
                    || json.getAsString().compareTo("JT_STOP") == 0
                    || json.getAsString().compareTo("CO_END") == 0
                    || json.getAsString().compareTo("CO_STOP") == 0;
        }
        return false;
    }

    /**
     * Returns true only when it actually redirected. If LoginActivity or FindPasswordActivity is
     * on top, it returns false and the reply continues through the normal path.
     */
    private boolean handleUndefinedSite(Map map) {
        if (map != null && map.containsKey("msg")) {
            JsonElement json = (JsonElement) map.get("msg");

            if (TextUtils.equals(json.getAsString(), "undefindSite")) {
                if (!ViewerHelper.isTopActivity(this.context, LoginActivity.class) && !ViewerHelper.isTopActivity(this.context, FindPasswordActivity.class)) {
                    ViewerHelper.refreshLoginPrefs(context);
                    startLoginActivity(context, null, false);

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 현재 연결선 URL(baseUrl) 기반으로 MITM 체크 수행 여부 판단
     *
     * @param context      컨텍스트
     * @param url          요청 URL (프로토콜 확인용)
     * @param resolvedBase baseUrl 또는 getLoginCode() fallback
     */
    private boolean needsMitmCheck(Context context, URL url, String resolvedBase) {
        // All of these must hold for the bundled certificate to be used: the flag is on, the base
        // is a member or partner code, and the protocol is https.
        if (!FeatureFlags.isEnabled(FeatureFlags.Feature.SKEC)) {
            return false;
        }

        if (!(ViewerHelper.isMemberCode(resolvedBase) || ViewerHelper.isPartnerCode(resolvedBase))) {
            return false;
        }

        if (url.getProtocol().compareToIgnoreCase("https") != 0) {
            return false;
        }

        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            if (prefs != null) {
                // The "checkMITM" setting defaults to true, so the check applies unless it has
                // been turned off explicitly.
                return prefs.getBoolean("checkMITM", true);
            }
        }

        return true;
    }

    private String resolveBaseUrl() {
        // An empty or null baseUrl falls back to the stored login code.
        return TextUtils.isEmpty(baseUrl) ? ViewerHelper.getLoginCode(context) : baseUrl;
    }

    /**
     * Static, so it affects cookie handling for every client and thread. Null or empty returns to
     * each thread's own base URL.
     */
    public static void setDefaultHost(@androidx.annotation.Nullable String defaultHost) {
        ApiClient.defaultHost = defaultHost;
    }

    /**
     * Passing null restores the endpoint-name list in requiresLogin.
     */
    public void setAuthRequired(Boolean authRequired) {
        this.authRequired = authRequired;
    }

    /**
     * true: baseUrl 미적용(url 전체) / false : baseUrl 적용(baseUrl + "/" + url)
     */
    public void setUseRelativeUrl(boolean useRelativeUrl) {
        this.useRelativeUrl = useRelativeUrl;
    }

    /**
     * 쿠키 처리 건너뜀
     */
    public void setSkipCookies(boolean skip) {
        this.skipCookies = skip;
    }

    /**
     * baseUrl과 함께 API URL 조합에 사용할 sitecode 설정
     */
    public void setSiteCode(String siteCode) {
        // Read only when a RequestThread is built and baseUrl is non-null.
        this.siteCode = siteCode;
    }
}
