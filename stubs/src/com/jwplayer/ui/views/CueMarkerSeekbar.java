package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the player SDK's seek bar with cue marks: it keeps the time left, the time elapsed and the cues. */
public class CueMarkerSeekbar extends SeekBar {
    public int durationTimeRemaining;
    public int timeElapsed;
    public List cueMarkers = new ArrayList<>();

    public CueMarkerSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeElapsed(int seconds) {
        timeElapsed = seconds;
    }

    public void setDurationTimeRemaining(int seconds) {
        durationTimeRemaining = seconds;
    }

    public void setCueMarkers(List cues) {
        cueMarkers = cues;
    }
}
