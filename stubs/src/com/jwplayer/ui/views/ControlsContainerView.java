package com.jwplayer.ui.views;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the player SDK's container of its own controls (a view that is not rebuilt): it holds what it is given. */
public class ControlsContainerView extends FrameLayout {
    public ControlsContainerView(Context context) {
        super(context);
    }
}
