package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the player SDK's container of its control views: it holds the controls' layer {@code b}. */
public class ControlsContainerView extends FrameLayout {
    public static final int o = 0;
    /** The layer the controls are drawn on. */
    public final View b;

    public ControlsContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = new FrameLayout(context);
        addView(b);
    }
}
