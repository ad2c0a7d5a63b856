package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.playback.ControlsMenuBase;

/** Stand-in for the player SDK's next-up view: its view model {@code g} and the next item's title {@code d}. */
public class NextUpView extends LinearLayout {
    public static final int k = 0;
    public ControlsMenuBase g;
    public final TextView d;

    public NextUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        d = new TextView(context);
        addView(d);
    }
}
