package com.longtailvideo.jwplayer.player;

import com.longtailvideo.jwplayer.core.dispatch.AdEventDispatcher;
import com.longtailvideo.jwplayer.core.dispatch.LifecycleEventDispatcher;
import com.longtailvideo.jwplayer.player.viewability.ViewabilityObserver;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import events.EventListener;

/**
 * Stand-in for the player SDK's controller of the player view: it keeps the observers of whether
 * the view can be seen, and the ad and setup dispatchers it listens to. It holds no core of its own
 * to pause or resume: the live screen pauses its player itself.
 */
public class PlaybackController implements EventListener {
    public AdEventDispatcher adDispatcher;
    public LifecycleEventDispatcher setupDispatcher;
    public final Set<ViewabilityObserver> observers = new CopyOnWriteArraySet<>();

    public PlaybackController() {
    }

    public PlaybackController(androidx.lifecycle.Lifecycle lifecycle, android.os.Handler handler, com.jwplayer.pub.view.JWPlayerView view,
            com.longtailvideo.jwplayer.core.PlayerApi core, LifecycleEventDispatcher setupDispatcher, AdEventDispatcher adDispatcher) {
        this.setupDispatcher = setupDispatcher;
        this.adDispatcher = adDispatcher;
    }

    public void addViewabilityObserver(ViewabilityObserver observer) {
        observers.add(observer);
    }

    public void removeViewabilityObserver(ViewabilityObserver observer) {
        observers.remove(observer);
    }

    public void pausePlayback() {
    }

    public void resumePlayback() {
    }
}
