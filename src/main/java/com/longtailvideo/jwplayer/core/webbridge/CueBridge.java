/*
 * Receives cue JSON from WebView JavaScript and moves its handling onto the Handler's thread.
 * There it is parsed into Cue objects and a list is handed to every registered CueListener.
 */
package com.longtailvideo.jwplayer.core.webbridge;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cues.Cue;
import com.longtailvideo.jwplayer.core.webbridge.CueDispatcher.CueListener;

import ui.controls.ControlsDispatchTask;

public final class CueBridge {
    private Handler handler;
    public Set<CueListener> cueListeners = null;

    /**
     * The handler decides which thread parsing and listener callbacks run on, since JavaScript
     * interface calls arrive on a WebView background thread.
     */
    public CueBridge(Handler handler) {
        this.handler = handler;
        this.cueListeners = new HashSet<CueListener>();
    }

    @JavascriptInterface
    public final void getCues(final String cuesJson) {
        // Posts a task carrying this bridge and the raw JSON instead of parsing here, so listeners
        // are not called on the JavaScript thread.
        handler.post(new ControlsDispatchTask(2, this, cuesJson));
    }

    public static void dispatchCues(CueBridge bridge, String cuesJson) {
        bridge.parseCues(cuesJson);
    }

    /**
     * Each listener gets its own freshly parsed list. A null or unparseable string yields null and
     * an empty array yields an empty list. An element that is not an object is skipped after its
     * exception is printed. With no listeners nothing is parsed.
     */
    private void parseCues(String cuesJson) {
        JSONArray jsonArray;

        for (CueListener listener : this.cueListeners) {
            List<Cue> cues = null;
            if (cuesJson != null) {
                jsonArray = null;
                try {
                    jsonArray = new JSONArray(cuesJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonArray != null) {
                    cues = new ArrayList<Cue>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject o = jsonArray.getJSONObject(i);
                            Cue cue = null;
                            if (o != null) {
                                String begin = null;
                                String end = null;
                                String text = null;
                                String cueType = null;

                                // A missing "begin" gives an empty string, while a missing text or
                                // cueType gives null.
                                begin = o.optString("begin");
                                if (o.has("end"))
                                    end = o.optString("end");
                                text = o.optString("text", null);
                                cueType = o.optString("cueType", null);

                                cue = new Cue(begin, text, cueType);
                            }

                            cues.add(cue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            listener.onCues(cues);
        }
    }
}
