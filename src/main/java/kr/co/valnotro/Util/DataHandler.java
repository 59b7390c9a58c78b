/*
 * A Handler that also carries a raw Map, set by whoever sends a message and read when it is
 * handled; HttpReconnector sets an empty map to signal shutdown.
 */
package kr.co.valnotro.Util;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class DataHandler extends Handler {
  private Map map;

  public DataHandler() {
  }

  public DataHandler(Looper looper) {
    super(looper);
  }

  public void setMap(Map map) {
    this.map = map;
  }

  public Map getMap() {
    return map;
  }
}
