/*
 * A single-method hook that HttpReconnector implements to log in again and retry its request.
 */
package kr.co.valnotro.Util;

interface ReconnectCallback {
  void onReconnect();
}
