/*
 * Stand-in for the video player SDK, which is not served: where the player's parts tell each other
 * and the app what happens.
 */
package com.brightcove.player.event;

import java.util.Map;

public interface EventEmitter {
    /** Registers [listener] for events of [type]; the returned id takes it off again. */
    int on(String type, EventListener listener);

    void off(String type, int id);

    void emit(String type, Map<String, Object> properties);

    void emit(String type);
}
