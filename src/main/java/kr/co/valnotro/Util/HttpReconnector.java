/*
 * An ApiClient that runs its request on a RequestThread built from the stored headers and
 * DataHandler, either through an executor or on a new thread. When the executor has already been
 * shut down, it instead sends the handler a message with an empty map. As a ReconnectCallback, it
 * logs the reconnect, calls autoLogin, and starts a fresh RequestThread when that finishes.
 */
package kr.co.valnotro.Util;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kr.co.valnotro.ViewerHelper;

public class HttpReconnector extends ApiClient implements ReconnectCallback {
  private final Map<String, Object> headers;
  private final DataHandler handler;

  public HttpReconnector(Context context, Map<String, Object> headers, DataHandler handler) {
    super(context);
    this.headers = headers;
    this.handler = handler;
  }

  private void startRequest(Intent intent) {
    RequestThread thread = new RequestThread(headers, this, handler);
    // The retry thread has enabled cleared, unlike the threads that execute starts, which leave it
    // as is.
    thread.enabled = false;
    thread.start();
  }

  public void setExecutor(ExecutorService executor) {
    this.executor = executor;
  }

  public void execute() {
    // A shut-down executor would reject the submit, so the handler is told right away through an
    // empty map.
    if (executor != null && executor.isShutdown()) {

      handler.setMap(new HashMap());
      Message message = handler.obtainMessage();
      handler.sendMessage(message); // shutdown
      return;
    }

    RequestThread thread = new RequestThread(headers, this, handler);
    if (executor != null) { // use executor
      executor.submit(thread);
    } else { // use raw thread
      thread.start();
    }
  }

  @Override
  public void onReconnect() {
    ViewerHelper.logEvent("로그인", "HttpUtil 재연결 " + headers.get("url"));
    autoLogin(new ResultCallback() {
      @Override
      public void onResult(Intent data) {
        startRequest(data);
      }
    });
  }

  public String getUrl() {
    return baseUrl;
  }

  public void setUrl(String url) {
    this.baseUrl = url;
  }
}
