package com.longtailvideo.jwplayer.player;

import com.longtailvideo.jwplayer.player.viewability.ViewabilityObserver;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the player SDK's controller of the player view: it keeps the observers of whether
 * the view can be seen.
 */
public class PlaybackController {
    public final Set<ViewabilityObserver> observers = new CopyOnWriteArraySet<>();

    public void addViewabilityObserver(ViewabilityObserver observer) {
        observers.add(observer);
    }

    public void removeViewabilityObserver(ViewabilityObserver observer) {
        observers.remove(observer);
    }
}
