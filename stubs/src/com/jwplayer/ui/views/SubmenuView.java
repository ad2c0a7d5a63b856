package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.bindings.SubmenuRadioGroup;
import ui.controls.ControlsViewMap;

/** Stand-in for what the player SDK's submenu views share: a submenu shows itself and holds no other views. */
abstract class SubmenuView<T> extends SubmenuRadioGroup<T> {
    SubmenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void attachViews(ControlsViewMap viewMap) {
    }
}
