package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CastingMenuAdapter;
import app.playback.ControlsMenuBase;

/** Stand-in for the player SDK's casting menu view: its view model {@code b} and its list of devices. */
public class CastingMenuView extends RecyclerView {
    public static final int g = 0;
    public ControlsMenuBase b;
    public final CastingMenuAdapter e = new CastingMenuAdapter();

    public CastingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(e);
    }
}
