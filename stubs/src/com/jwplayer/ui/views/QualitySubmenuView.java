package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import app.playback.QualityMenu;
import quality.QualityLevel;

/**
 * Stand-in for the player SDK's submenu view of this name: a submenu of radio buttons, its view model
 * {@code d} and its check listener {@code f}.
 */
public class QualitySubmenuView extends SubmenuView<QualityLevel> {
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
}
