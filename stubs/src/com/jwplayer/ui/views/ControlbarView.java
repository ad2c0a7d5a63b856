package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Objects;

import app.playback.PlaybackViewModel;

/**
 * Stand-in for the player SDK's control bar view: its view model {@code b}, the seek bar {@code f},
 * the rate {@code g}, time {@code j}, duration {@code k} and live {@code l} texts, the buttons {@code h},
 * {@code i}, {@code m}, {@code q}, {@code r}, the image {@code u}, the rows {@code d}, {@code e},
 * {@code n}, {@code o}, {@code s}, and the flags and counts the observers set.
 */
public class ControlbarView extends LinearLayout {
    public static final int F = 0;
    public PlaybackViewModel b;
    public final CueMarkerSeekbar f;
    public final TextView g;
    public final TextView k;
    public final View l;
    public final ToggleButton h;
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
    public boolean B;
    public boolean D;
    public boolean v;
    /** Whether the seek bar follows the position. */
    public boolean w = true;
    /** The size of the captions list. */
    public int E;
    public final TextView j;
    public final View d;
    public final View e;
    public final View n;
    public final View o;
    public final View s;

    public ControlbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        f = new CueMarkerSeekbar(context, null);
        g = new TextView(context);
        k = new TextView(context);
        l = new TextView(context);
        h = new ToggleButton(context);
        j = new TextView(context);
        d = new View(context);
        e = new View(context);
        n = new View(context);
        o = new View(context);
        s = new View(context);
        i = new View(context);
        m = new ImageView(context);
        q = new View(context);
        r = new View(context);
        u = new ImageView(context);
        for (View view : new View[] {h, f, i, l, k, g, m, q, r, u, j, d, e, n, o, s}) {
            addView(view);
        }
    }

    /** Keeps the flag {@code v} and lays the buttons out again. */
    public static void b(ControlbarView view, Boolean value) {
        view.v = Objects.requireNonNullElse(value, false);
        view.c();
    }

    /** Lays out the buttons for the flags set. */
    public void c() {
        requestLayout();
    }
}
