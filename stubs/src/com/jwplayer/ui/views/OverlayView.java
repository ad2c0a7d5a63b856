package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.playback.ControlsMenuBase;
import util.DefaultImageLoader;

/**
 * Stand-in for the player SDK's overlay view: its view model {@code e}, the title {@code b}, the
 * description {@code c} and the image {@code d}, which {@code f} loads.
 */
public class OverlayView extends LinearLayout {
    public static final int h = 0;
    public ControlsMenuBase e;
    public final TextView b;
    public final TextView c;
    public final ImageView d;
    public final DefaultImageLoader f = new DefaultImageLoader();

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        d = new ImageView(context);
        b = new TextView(context);
        c = new TextView(context);
        addView(d);
        addView(b);
        addView(c);
    }

    /** Shows the overlay when the controls' layer and the overlay are both shown. */
    public void b(Boolean layerVisible, Boolean visible) {
        setVisibility(!Boolean.FALSE.equals(layerVisible) && Boolean.TRUE.equals(visible) ? VISIBLE : GONE);
    }
}
