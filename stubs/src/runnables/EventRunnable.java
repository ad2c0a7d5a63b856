package runnables;

import com.longtailvideo.jwplayer.core.bridge.EventBridge;

/** Stand-in for the player SDK's task that hands a web core event to its bridge. */
public final class EventRunnable implements Runnable {
    private final EventBridge bridge;
    private final int event;
    private final String json;

    public EventRunnable(EventBridge bridge, int event, int kind, String json) {
        this.bridge = bridge;
        this.event = event;
        this.json = json;
    }

    @Override
    public void run() {
        EventBridge.dispatchEvent(bridge, event, json);
    }
}
