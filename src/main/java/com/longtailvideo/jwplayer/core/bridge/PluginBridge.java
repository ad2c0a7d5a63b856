/*
 * Bridge for a plugin's own events rather than the player's. Its script waits for the player's
 * ready event, which is "relatedReady" for the plugin named related. It then fetches the plugin
 * with getPlugin into a global named pluginName plus "Plugin" and, if that value is truthy,
 * subscribes each event name on it. Callbacks use the same onEvent(index, json) path as the base
 * bridge.
 */
package com.longtailvideo.jwplayer.core.bridge;

import android.os.Handler;
import android.webkit.WebView;

import com.longtailvideo.jwplayer.core.dispatch.AbstractEventDispatcher;
import com.longtailvideo.jwplayer.core.event.EventType;
import com.longtailvideo.jwplayer.core.event.parser.EventParser;

public final class PluginBridge<T extends Enum<T> & EventType> extends EventBridge<T> {
    private final String pluginName;

    public PluginBridge(Handler uiHandler, Handler playerHandler, WebView webView, String interfaceName, Class<T> eventTypeClass, EventParser<T> parser, AbstractEventDispatcher<T>[] eventListeners, String pluginName) {
        super(uiHandler, playerHandler, webView, interfaceName, eventTypeClass, parser, eventListeners);
        this.pluginName = pluginName;
    }

    @Override
    public final String getScript() {
        // For example, pluginName "related" gives the JavaScript variable relatedPlugin. The
        // generated script assigns to this name, so pluginName must form a valid identifier.
        String pluginApi = new StringBuilder().append(this.pluginName).append("Plugin").toString();
        StringBuilder scriptBuilder = new StringBuilder("playerInstance.on(");
        String event = this.pluginName.equals("related") ? "'relatedReady'" : "'ready'";
        scriptBuilder.append(event)
                     .append(", function(params) { ")
                     .append(pluginApi)
                     .append(" = playerInstance.getPlugin('");
        scriptBuilder.append(this.pluginName)
                     .append("'); if(")
                     .append(pluginApi)
                     .append(") { ");

        // Unlike the base script, no name is skipped here, so every event type is subscribed.
        for (int i = 0; i < this.eventNames.length; ++i) {
            String eventName = this.eventNames[i];
            scriptBuilder.append(pluginApi)
                         .append(".on('")
                         .append(eventName).append("', function(params) { ")
                         .append(this.interfaceName)
                         .append(".onEvent(")
                         .append(i)
                         .append(", JSON.stringify(params)); });");
        }

        // Closes the if block and the ready callback opened above.
        scriptBuilder.append("} });");
        return scriptBuilder.toString();
    }
}
