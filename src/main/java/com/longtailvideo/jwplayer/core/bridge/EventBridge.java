/*
 * Generic link between a WebView's JavaScript player and the Java event dispatchers for one enum
 * of event types. getScript produces JavaScript that subscribes to each event name and forwards
 * the event's ordinal and its JSON-encoded params to onEvent on the interface registered under
 * interfaceName. onEvent is invoked off the UI thread and only posts an EventRunnable to the UI
 * handler. handleEvent then maps the ordinal back to the enum constant, parses the JSON with the
 * shared parser and passes the result to every dispatcher. The parser receives its source player
 * through onPlayerInitialized.
 */
package com.longtailvideo.jwplayer.core.bridge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.dispatch.AbstractEventDispatcher;
import com.longtailvideo.jwplayer.core.event.EventType;
import com.longtailvideo.jwplayer.core.event.parser.EventParser;

import java.util.ArrayList;
import java.util.List;

import player.Player2;
import playback.event.PlayerEvent;
import runnables.EventRunnable;
import ui.controls.ControlsDispatchTask;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBridge<T extends Enum<T> & EventType> implements Player2.InitializedListener, PlayerInitListener {

    /**
     * Double-brace initialization creates an anonymous ArrayList subclass holding these two names.
     */
    private static final List<String> ignoredEvents = new ArrayList<String>() {{
        add("time");
        add("adTime");
    }};

    /**
     * Indexed by ordinal, like eventNames, so the integer sent from JavaScript selects both the
     * constant and its name.
     */
    private final T[] eventTypes;
    protected final String[] eventNames;
    protected final String interfaceName;
    private final EventParser<T> eventParser;
    private final AbstractEventDispatcher<T>[] eventListeners;

    private Handler eventHandler;

    @SuppressLint("AddJavascriptInterface")
    public EventBridge(Handler uiHandler,
                       Handler playerHandler,
                       WebView webView,
                       String interfaceName,
                       Class<T> eventTypeClass,
                       EventParser<T> parser,
                       AbstractEventDispatcher<T>[] eventListeners) {
        this.eventHandler = uiHandler;
        this.interfaceName = interfaceName;
        this.eventTypes = eventTypeClass.getEnumConstants();
        // Built in ordinal order, so eventNames[i] is the name of eventTypes[i].
        this.eventNames = extractEventNames(eventTypeClass);
        eventParser = parser;
        this.eventListeners = eventListeners;
        // Deferred to the player handler's thread instead of running inside the constructor.
        playerHandler.post(new ControlsDispatchTask(1, this, webView));
    }

    private static <T extends Enum<T> & EventType> String[] extractEventNames(Class<T> eventTypeClass) {
        T[] eventTypes = eventTypeClass.getEnumConstants();
        String[] eventNames = new String[eventTypes.length];
        for (T eventType : eventTypes) {
            // Writes by ordinal rather than by loop position; getEnumConstants returns the
            // constants in declaration order, so the two agree.
            eventNames[eventType.ordinal()] = eventType.getName();
        }
        return eventNames;
    }

    /**
     * Exposes this bridge to page JavaScript under interfaceName, the same name the calls in
     * getScript use.
     */
    public static void attachTo(EventBridge eventBridge, WebView webView) {
        eventBridge.registerInterface(webView);
    }

    /**
     * Static route into the private handleEvent for a given bridge.
     */
    public static void dispatchEvent(EventBridge eventBridge, int event, String jsonString) {
        eventBridge.handleEvent(event, jsonString);
    }

    private void registerInterface(WebView webView) {
        webView.addJavascriptInterface(this, interfaceName);
    }

    // Called from the injected JavaScript
    @JavascriptInterface
    public void onEvent(int event, String jsonString) {
        // Only posts here; parsing and dispatch happen later on the UI handler's thread, in
        // posting order.
        eventHandler.post(new EventRunnable(this, event, 3, jsonString));
    }


    @Override
    public void onPlayerInitialized(Player2 instance) {
        eventParser.setSource(instance);
    }

    private void handleEvent(int event, String jsonString) {
        // An index outside 0..length-1 throws ArrayIndexOutOfBoundsException. Valid indexes come
        // from getScript, which uses the same ordinal order.
        T eventType = eventTypes[event];
        String eventName = eventNames[event];
        ignoredEvents.contains(eventName);
        try {
            // Malformed JSON is printed and the event is dropped, so no listener is notified.
            JSONObject eventObject = new JSONObject(jsonString);
            PlayerEvent eventData = eventParser.parse(eventType, eventObject);
            notifyListeners(eventType, eventData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getScript() {

        StringBuilder scriptBuilder = new StringBuilder();
        for (int i = 0; i < eventNames.length; i++) {
            String eventName = eventNames[i];
            // "time" gets no subscription, but every later event still sends its own ordinal. For
            // example, with names [ready, time, play], the script registers ready as 0 and play as
            // 2.
            if (!eventName.equals("time")) {
                scriptBuilder
                        .append("playerInstance.on('")
                        .append(eventName)
                        .append("', function(params) { ")
                        .append(interfaceName)
                        .append(".onEvent(")
                        .append(i)
                        .append(", JSON.stringify(params)); });");
            }
        }
        return scriptBuilder.toString();
    }

    /**
     * Posts to each dispatcher in array order. Subclasses override this to rewrite events before
     * delegating here.
     */
    public void notifyListeners(T type, PlayerEvent data) {
        for (AbstractEventDispatcher<T> eventDispatcher : eventListeners) {
            eventDispatcher.postEvent(type, data);
        }
    }

}
