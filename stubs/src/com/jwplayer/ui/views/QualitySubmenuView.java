package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import app.playback.QualityMenu;
import app.ui.bindings.SubmenuRadioGroup;
import quality.QualityLevel;
import ui.controls.ControlsViewMap;

/**
 * Stand-in for the player SDK's submenu view of this name: a submenu of radio buttons, its view model
 * {@code d} and its check listener {@code f}.
 */
public class QualitySubmenuView extends SubmenuRadioGroup<QualityLevel> {
    public static final int g = 0;
    public QualityMenu d;
    public final SubmenuCheckListener f = new SubmenuCheckListener(this);

    public QualitySubmenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getLabel(QualityLevel item) {
        return item.label();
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
