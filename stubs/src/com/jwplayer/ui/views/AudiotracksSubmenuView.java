package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import app.playback.AudioTracksMenu;
import audio.AudioTrack2;

/**
 * Stand-in for the player SDK's submenu view of this name: a submenu of radio buttons, its view model
 * {@code d} and its check listener {@code f}.
 */
public class AudiotracksSubmenuView extends SubmenuView<AudioTrack2> {
    public static final int g = 0;
    public AudioTracksMenu d;
    public final SubmenuCheckListener f = new SubmenuCheckListener(this);

    public AudiotracksSubmenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getLabel(AudioTrack2 item) {
        return item.name;
    }
}
