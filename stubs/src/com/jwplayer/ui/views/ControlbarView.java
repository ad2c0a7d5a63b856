package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.playback.ControlsMenuBase;

/**
 * Stand-in for the player SDK's control bar view: its view model {@code b}, the seek bar {@code f},
 * the rate {@code g}, duration {@code k} and live {@code l} texts, the buttons {@code h}, {@code i},
 * {@code m}, {@code q}, {@code r} and the image {@code u}, and the flags and count the observers set.
 */
public class ControlbarView extends LinearLayout {
    public ControlsMenuBase b;
    public final CueMarkerSeekbar f;
    public final TextView g;
    public final TextView k;
    public final View l;
    public final View h;
    public final View i;
    public final ImageView m;
    public final View q;
    public final View r;
    public final ImageView u;
    public Boolean x;
    public Integer y;
    public boolean z;
    public boolean A;
    public boolean C;

    public ControlbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        f = new CueMarkerSeekbar(context, null);
        g = new TextView(context);
        k = new TextView(context);
        l = new TextView(context);
        h = new View(context);
        i = new View(context);
        m = new ImageView(context);
        q = new View(context);
        r = new View(context);
        u = new ImageView(context);
        for (View view : new View[] {h, f, i, l, k, g, m, q, r, u}) {
            addView(view);
        }
    }

    /** Lays out the buttons for the flags set. */
    public void c() {
        requestLayout();
    }
}
