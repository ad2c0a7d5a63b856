/*
 * Reports device orientation and connection type over a JS bridge as small JSON messages, checking
 * each value against its allowed range first. An orientation of 0 or 1 is sent as {"o":n}, and a
 * connection type from 0 to 3 is sent as {"cx":n}. Values outside those ranges throw
 * IllegalArgumentException, and messages are dropped when no bridge is set.
 */
package com.longtailvideo.jwplayer.analytics;

import com.longtailvideo.jwplayer.core.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceStateReporter extends DeviceStateListener {
  public JsBridge bridge;
  
  @Override
  public final void setOrientation(int orientation) {
    if (orientation >= 0 && orientation <= 1) {
      JSONObject jSONObject = new JSONObject();
      try {
        jSONObject.put("o", orientation);
        sendJson(jSONObject);
        return;
      } catch (JSONException jSONException) {
        jSONException.printStackTrace();
        return;
      } 
    } 
    // Reached only for out-of-range input; for example, 2 gives "Invalid Orientation supplied: 2".
    StringBuilder stringBuilder = new StringBuilder("Invalid Orientation supplied: ");
    stringBuilder.append(String.valueOf(orientation));
    throw new IllegalArgumentException(stringBuilder.toString());
  }
  
  public final void setConnectionType(int connectionType) {
    if (connectionType >= 0 && connectionType <= 3) {
      JSONObject jSONObject = new JSONObject();
      try {
        jSONObject.put("cx", connectionType);
        sendJson(jSONObject);
        return;
      } catch (JSONException jSONException) {
        jSONException.printStackTrace();
        return;
      } 
    } 
    StringBuilder stringBuilder = new StringBuilder("Invalid Connection Type supplied: ");
    stringBuilder.append(String.valueOf(connectionType));
    throw new IllegalArgumentException(stringBuilder.toString());
  }
  
  private void sendJson(JSONObject jsonObject) {
    JsBridge jsBridge = this.bridge;
    if (jsBridge != null)
      jsBridge.sendMessage(jsonObject.toString()); 
  }
}
