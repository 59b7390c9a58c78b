/*
 * Sends multipart uploads and GET downloads to the API host on an executor or a new thread, and
 * hands each outcome to a DataHandler as a map of results. upload and download store a closure in
 * task and run it. uploadMultipart and downloadFile build the request, attach the CookieManager
 * cookie for getCookieDomain(), and finish in sendResult. On a disconnection-type failure the
 * first attempt calls onReconnect, whose autoLogin callback startTask clears retryOnFailure and
 * reruns the same task, so a second failure is reported instead of retried. Downloaded bytes pass
 * through one static buffer, are encrypted when asked, and go to a temp file that is then renamed
 * to the target path.
 */
package kr.co.valnotro.Util;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;

import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.config.FeatureFlags;

public class HttpFileTransfer extends ApiClient implements ReconnectCallback {

    /**
     * Receives each result map through setMap, followed by an empty Message, so the map and not
     * the message carries the outcome.
     */
    private final DataHandler handler;
    private final String baseUrl;
    /**
     * Endpoint appended to baseUrl; when useRelativeUrl is set, downloadFile uses it as the whole
     * URL.
     */
    private final String path;
    /**
     * Starts true and is only ever cleared by startTask, so each instance reconnects at most once
     * through that path.
     */
    private boolean retryOnFailure = true;
    /**
     * Last closure built by upload or download; startTask reruns it with the same arguments, and a
     * later call on the same instance replaces it.
     */
    private Runnable task;
    private boolean encryptFields = false;

    /**
     * One 1 MB buffer shared by every instance; downloadFile reads into it only inside
     * synchronized(sharedBuffer), so concurrent downloads copy one at a time.
     */
    private static final byte[] sharedBuffer = new byte[1024 * 1024];
    public HttpFileTransfer(Context context, String path, DataHandler handler) {
        super(context);
        this.baseUrl = ViewerHelper.getApiBaseUrl(context);
        this.path = path;
        this.handler = handler;
    }

    /**
     * Callback passed to autoLogin; the Intent is ignored. Clearing retryOnFailure before
     * resubmitting means the rerun task reports its result even if it fails again.
     */
    private void startTask(Intent intent) {
        retryOnFailure = false;
        if (executor != null) {
            executor.submit(task);
        } else {
            Thread thread = new Thread(task);
            thread.start();
        }
    }

    private void uploadMultipart(Map param, List<String> files) {
        Map<String, Object> data = new HashMap<>();
        // With no usable network the handler gets an error map right away and no connection is
        // opened.
        if (!ViewerHelper.isNetworkAvailable(context, requiresLogin(path))) {
            ViewerHelper.logEvent("Network", "Disconnect Network");
            data.put("error", new JsonPrimitive("Disconnect Network"));
            sendResult(data);
            return;
        }

        String url = baseUrl + "/" + path;
        URL u;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            ErrorLogger.logException(e);
            ViewerHelper.logEvent("Network", "Invalid URL : " + url);
            data.put("error", new JsonPrimitive("Invalid URL"));
            sendResult(data);
            return;
        }
        HttpURLConnection conn = null;
        StringBuilder jsonParam;
        StringBuilder uploadFile;
        StringBuilder crlf = new StringBuilder("--##boundary##aviwer$$--\r\n");
        try {
            conn = openConnection(context, u);

            // Sends any stored session cookie so the server sees the logged-in session.
            String cookie = CookieManager.getInstance().getCookie(getCookieDomain());
            if (cookie != null && conn != null) {
                conn.setRequestProperty("Cookie", cookie);
            }

            if (conn != null) {
                jsonParam = new StringBuilder();
                if (param != null && !param.isEmpty()) {
                    // Keys are cast to String. A String value becomes one form part, a List
                    // becomes one part per element with the same name, and other value types are
                    // left out of the body.
                    for (Object k : param.keySet()) {
                        String key = (String) k;
                        if (param.get(key) instanceof String) {
                            jsonParam.append("--##boundary##aviwer$$").append("\r\n") // 해당 부분은 매번 추가 해줘야하는 값
                                    .append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n")
                                    .append("\r\n")
                                    .append(ViewerHelper.urlEncode(String.valueOf(param.get(key)), isEncryptedField(key))).append("\r\n"); // Field Value Parameter 지정
                        } else if (param.get(key) instanceof List) {
                            List kv = (List) param.get(key);
                            if (kv != null) {
                                for (Object v : kv) {
                                    jsonParam.append("--##boundary##aviwer$$").append("\r\n") // 해당 부분은 매번 추가 해줘야하는 값
                                            .append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n")
                                            .append("\r\n")
                                            .append(ViewerHelper.urlEncode(String.valueOf(v), isEncryptedField(key))).append("\r\n"); // Field Value Parameter 지정
                                }
                            }
                        }
                    }
                }

                long totalLength = 0;
                uploadFile = new StringBuilder();
                List<String> fileJson = new ArrayList<>();
                // Only file part headers are built here; their byte counts and the file lengths
                // feed totalSize before any body byte is written.
                if (files != null && !files.isEmpty()) {
                    for (int i = 0; i < files.size(); i++) {
                        // f.length() is read now, so the files must not change size between this
                        // pass and the copy below.
                        File f = new File(files.get(i));
                        totalLength += f.length();
                        StringBuilder fileSb = new StringBuilder();
                        fileSb
                                .append("--##boundary##aviwer$$")
                                .append("\r\n")
                                .append("Content-Disposition: form-data; name=\"uploadFile\";filename=\"")
                                .append(ViewerHelper.urlEncode(f.getName(), true))
                                .append("\"")
                                .append("\r\n\r\n");
                        fileJson.add(fileSb.toString());
                        uploadFile.append(fileSb).append("\r\n");
                    }
                }

                // 26 is the length of the closing boundary line
                long totalSize = jsonParam.length() + totalLength + uploadFile.length() + 26;

                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=##boundary##aviwer$$");
                conn.setRequestProperty("Content-length", "" + totalSize);
                // With fixed-length streaming, HttpURLConnection requires the bytes written to
                // equal totalSize exactly, so any change to a part header or separator must also
                // change this sum.
                conn.setFixedLengthStreamingMode(totalSize);

                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                if (jsonParam.length() > 0) {
                    dos.write(jsonParam.toString().getBytes());
                    dos.flush();
                }
                // Files are sent in list order, each header taken from fileJson at the same index
                // built above.
                if (files != null) {
                    for (int i = 0; i < files.size(); i++) {
                        File f = new File(files.get(i));
                        FileInputStream fileInput = new FileInputStream(f);
                        String fi = fileJson.get(i);
                        dos.write(fi.getBytes());
                        dos.flush();

                        // Copies each file in chunks of at most 1024 bytes, each chunk sized by
                        // available().
                        int bufferSize = Math.min(fileInput.available(), 1024);
                        int read;
                        byte[] buffers = new byte[bufferSize];
                        if ((read = fileInput.read(buffers, 0, bufferSize)) > 0) {
                            for ( ; read > 0 ; ) {
                                dos.write(buffers, 0, bufferSize);
                                dos.flush();
                                bufferSize = Math.min(fileInput.available(), 1024);
                                read = fileInput.read(buffers, 0, bufferSize);
                            }
                        }
                        // Ends each file's content with CRLF before the next part boundary or the
                        // closing boundary.
                        dos.writeBytes("\r\n");
                        dos.flush();
                        fileInput.close();
                    }
                }
                // The closing boundary (boundary plus trailing --) marks the end of the multipart
                // body.
                dos.writeBytes(crlf.toString());
                dos.flush();
                dos.close();

                // Any status other than 200 leaves data empty, so the caller gets an empty map
                // unless a reconnect is triggered.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    StringBuilder sb = new StringBuilder();

                    Map<String, List<String>> headerFields = conn.getHeaderFields();
                    List<String> values = headerFields.get("Set-Cookie");
                    if (values != null) {
                        for (String v : values) {
                            // Only the first cookie parsed from each Set-Cookie value is kept,
                            // stored as name=value under getCookieDomain(); expired cookies are
                            // skipped.
                            List<HttpCookie> cookies = HttpCookie.parse(v);
                            if (cookies.get(0).hasExpired()) {
                                continue;
                            }
                            String cookieName = cookies.get(0).getName();
                            String cookieValue = cookies.get(0).getValue();
                            cookie = cookieName + "=" + cookieValue;
                            CookieManager.getInstance().setCookie(getCookieDomain(), cookie);
                        }
                    }

                    String line;
                    BufferedReader b = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                    while ((line = b.readLine()) != null) {
                        sb.append(line);
                    }
                    b.close();
                    conn.disconnect();

                    // The body must be a JSON object; an array or primitive makes getAsJsonObject
                    // throw IllegalStateException, which the catch below logs, and the map stays
                    // empty.
                    JsonObject json = JsonParser.parseString(sb.toString()).getAsJsonObject();
                    Set<String> keySet = json.keySet();
                    for (String k : keySet) {
                        data.put(k, json.get(k));
                    }
                }
            }
        } catch (IOException e1) {
            ErrorLogger.logException(e1);
        } catch (JsonParseException | IllegalStateException e1) {
            ErrorLogger.logException(e1);
        } finally {
            // Runs on every path past the URL check, including exceptions. If isDisconnected
            // reports the map as a disconnection while retry is still allowed, a re-login is
            // attempted instead of reporting.
            if (retryOnFailure && isDisconnected(data)) {
                onReconnect();
            } else {
                sendResult(data);
            }
        }
    }

    /**
     * The handler holds one map at a time, so a second result arriving before the first is handled
     * overwrites it through setMap.
     */
    private void sendResult(Map data) {
        handler.setMap(data);
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }

    /**
     * Decides which form fields urlEncode treats as encrypted. With encryptFields false every key
     * returns false; with it true, "userName" returns true and a key such as "title" returns
     * false.
     */
    private boolean isEncryptedField(String key) {
        if (!encryptFields) return false;
        switch (key) {
            case "dcNo":
            case "dcFid":
            case "dcId":
            case "userName":
            case "userComp":
            case "pathFull":
            case "emDs":
            case "phDs":
                return true;
            default:
                return false;
        }
    }

    /**
     * Cookies are read and written under defaultHost, falling back to baseUrl when defaultHost is
     * null or empty.
     */
    private String getCookieDomain() {
        if (TextUtils.isEmpty(defaultHost)) {
            return baseUrl;
        }
        return defaultHost;
    }

    private void downloadFile(Map param, String savePath, boolean encrypted, ExecutorService executor) {

        Map<String, Object> data = new HashMap<>();
        // 네트워크 연결 유무 확인.
        if (!ViewerHelper.isNetworkAvailable(context, requiresLogin(path))) {
            ViewerHelper.logEvent("Network", "Disconnect Network");
            data.put("error", "Disconnect Network");
            sendResult(data);
            return;
        }

        String s;
        boolean errorFlag = false;
        // For absolute URLs a missing "type" key defaults to "R". This writes into the caller's
        // map, so the caller sees the added key afterward.
        if(!useRelativeUrl) {
            if (param == null) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "R");
                s = ViewerHelper.buildQueryString(map, true);
            } else {
                if (!param.containsKey("type")) {
                    param.put("type", "R");
                    s = ViewerHelper.buildQueryString(param, true);
                } else {
                    s = ViewerHelper.buildQueryString(param, true);
                }
            }
        } else {
            s = ViewerHelper.buildQueryString(param, true);
        }
        // A non-empty query string is joined to the URL with "&", not "?".
        String qp = (s.isEmpty()) ? "" : "&" + s;
        String mUrl = (useRelativeUrl ? path : (baseUrl + "/" + path)) + qp;

        URL url;
        try {
            url = new URL(mUrl);
        } catch (MalformedURLException e1) {
            ErrorLogger.logException(e1);
            ViewerHelper.logEvent("Network", "Invalid URL : " + mUrl);
            data.put("error", new JsonPrimitive("Invalid URL"));
            sendResult(data);
            return;
        }

        try {
            HttpURLConnection httpConnection = openConnection(context, url);

            String cookie = CookieManager.getInstance().getCookie(getCookieDomain());
            if (cookie != null) {
                httpConnection.setRequestProperty("Cookie", cookie);
            }

            // httpConnection is already dereferenced when the cookie is set above, so a null
            // connection ends in the generic catch.
            if (httpConnection != null) {
                httpConnection.setUseCaches(true);
                httpConnection.setRequestMethod("GET");
                httpConnection.setRequestProperty("Connection", "Keep-Alive");
                httpConnection.connect();

                int resCode = httpConnection.getResponseCode();
                if (resCode != HttpURLConnection.HTTP_OK) {
                    data.put("error_code", new JsonPrimitive(resCode));
                    ViewerHelper.logEvent(HttpFileTransfer.class.getName(), "다운로드 실패 " + resCode + " Url : " + url);
                    httpConnection.disconnect();
                } else {
                    String contentType = httpConnection.getHeaderField("Content-Type");
                    // A 200 reply with a JSON content type is treated as a failure instead of file
                    // data, and sets errorFlag so a reconnect can be tried.
                    if (contentType != null && contentType.contains("json")) {
                        httpConnection.disconnect();
                        errorFlag = true;
                    } else {
                        InputStream fis = httpConnection.getInputStream();
                        // Writing to a cache-dir temp file first means savePath only ever receives
                        // a complete file, moved there by renameTo below.
                        File temp = File.createTempFile("temp", null, context.getCacheDir());
                        File target = new File(savePath);

                        int read;
                        FileOutputStream fos = new FileOutputStream(temp);
                        Cipher cipher = null;
                        // Encryption needs both the caller's flag and the HDEC feature. update
                        // output is written per chunk and doFinal's output last, so the file holds
                        // the whole cipher stream.
                        if (encrypted && FeatureFlags.isEnabled(FeatureFlags.Feature.HDEC)) {
                            cipher = FileCrypto.createCipher(Cipher.ENCRYPT_MODE);
                        }
                        synchronized (sharedBuffer) {
                            while ((read = fis.read(sharedBuffer)) > 0) {
                                if (cipher == null) {
                                    fos.write(sharedBuffer, 0, read);
                                } else {
                                    fos.write(cipher.update(sharedBuffer, 0, read));
                                }
                            }
                        }
                        if (cipher != null) {
                            fos.write(cipher.doFinal());
                        }
                        fos.flush();
                        fos.close();
                        fis.close();
                        httpConnection.disconnect();

                        // 정상이면 해당 코드로 진입.
                        if (!target.getParentFile().exists() && !target.getParentFile().mkdirs()) {
                            ViewerHelper.logEvent("download", "폴더 생성 실패 : " + savePath);
                            data.put("error", new JsonPrimitive("폴더 생성 실패"));
                        }
                        if (!temp.renameTo(target)) {
                            ViewerHelper.logEvent("download", "임시파일에서 이름변경 실패 : " + savePath);
                            data.put("error", new JsonPrimitive("임시파일에서 이름변경 실패"));
                        } else {
                            data.put("msg", new JsonPrimitive("OK"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }

        // When the executor has been shut down or terminated, the result is dropped and the
        // handler is never called.
        if (executor != null && (executor.isTerminated() || executor.isShutdown())) {
            return;
        }

        // Only the JSON-on-200 case retries here; other failures send data, which carries error,
        // error_code or nothing at all.
        if (errorFlag && retryOnFailure) {
            onReconnect();
            return;
        }
        sendResult(data);
    }

    public void setEncryptFields(boolean encrypt) {
        this.encryptFields = encrypt;
    }

    /**
     * Returns without a callback when the executor is already shut down. A null executor runs the
     * upload on a new thread.
     */
    public void upload(Map<String, Object> param, List<String> files, ExecutorService executor) {
        this.executor = executor;
        if (executor != null && executor.isShutdown()) return;
        task = () -> uploadMultipart(param, files);
        if (executor != null) {
            executor.submit(task);
        } else {
            Thread thread = new Thread(task);
            thread.start();
        }
    }

    @Override
    public void onReconnect() {
        ViewerHelper.logEvent("로그인", "HttpFile 재연결 " + path);
        autoLogin(this::startTask);
    }

    /**
     * Same scheduling as upload. The executor is also captured by the task so downloadFile can
     * check whether it was shut down before reporting.
     */
    public void download(boolean encrypted, String savePath, Map<String, Object> param, ExecutorService executor) {
        this.executor = executor;
        if (executor != null && executor.isShutdown()) return;
        task = () -> downloadFile(param, savePath, encrypted, executor);
        if (executor != null) {
            executor.submit(task);
        } else {
            Thread thread = new Thread(task);
            thread.start();
        }
    }
}
