package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.playback.ControlsMenuBase;

/**
 * Stand-in for the player SDK's error view: its view model {@code e}, the message {@code b} and the
 * error code {@code c} written with the format {@code d}.
 */
public class ErrorView extends LinearLayout {
    public static final int g = 0;
    public ControlsMenuBase e;
    public final TextView b;
    public final TextView c;
    public String d = "Error code: %d";

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        b = new TextView(context);
        c = new TextView(context);
        addView(b);
        addView(c);
    }
}
