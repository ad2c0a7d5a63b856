/*
 * Stand-in for the video player SDK, which is not served: ties the video view to its activity's
 * life. Playback pauses while the activity is in the background.
 */
package com.brightcove.player.util;

import android.app.Activity;
import android.os.Bundle;

import com.brightcove.player.view.BrightcoveVideoView;

public class LifecycleUtil {
    private final BrightcoveVideoView view;
    private boolean wasPlaying;

    public LifecycleUtil(BrightcoveVideoView view) {
        this.view = view;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
    }

    public void activityOnStart() {
    }

    public void activityOnResume() {
    }

    public void activityOnPause() {
    }

    public void activityOnStop() {
        wasPlaying = view.isPlaying();
        view.pause();
    }

    public void onRestart() {
        if (wasPlaying) {
            view.start();
        }
    }

    public void activityOnSaveInstanceState(Bundle outState) {
    }

    public void activityOnDestroy() {
        view.clear();
    }
}
