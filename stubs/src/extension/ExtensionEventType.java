package extension;

import com.longtailvideo.jwplayer.core.event.EventType;
import events.EventListener;

/** Stand-in for the player SDK's extension event type (not served): its events, as the SDK's event enums are. */
public enum ExtensionEventType implements EventType {
    EXTENSION_EVENT("extensionEvent"),
    SEEK_RANGE("seekRange");

    private final String name;

    ExtensionEventType(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class<? extends EventListener> getEventClass() {
        return this == SEEK_RANGE ? SeekRangeListener.class : ExtensionListener.class;
    }
}
