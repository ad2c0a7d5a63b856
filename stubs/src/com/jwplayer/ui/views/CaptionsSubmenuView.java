package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import app.playback.CaptionsMenu;
import captions.Caption2;

/**
 * Stand-in for the player SDK's submenu view of this name: a submenu of radio buttons, its view model
 * {@code d} and its check listener {@code f}.
 */
public class CaptionsSubmenuView extends SubmenuView<Caption2> {
    public static final int g = 0;
    public CaptionsMenu d;
    public final SubmenuCheckListener f = new SubmenuCheckListener(this);

    public CaptionsSubmenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getLabel(Caption2 item) {
        return item.label;
    }
}
