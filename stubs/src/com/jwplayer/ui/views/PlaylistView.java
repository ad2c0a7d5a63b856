package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PlaylistAdapter;
import app.playback.ControlsMenuBase;

/**
 * Stand-in for the player SDK's playlist view: its view model {@code b}, the playlist {@code i} and
 * the more-videos list {@code j} with their lists, the more-videos header {@code d} and the empty
 * message {@code o}; {@code n} is whether the related feed is the playlist.
 */
public class PlaylistView extends LinearLayout {
    public static final int q = 0;
    public ControlsMenuBase b;
    public final PlaylistAdapter i = new PlaylistAdapter();
    public final PlaylistAdapter j = new PlaylistAdapter();
    public final View d;
    public final View o;
    public boolean n;

    public PlaylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        o = new TextView(context);
        d = new TextView(context);
        addView(o);
        addView(list(context, i));
        addView(d);
        addView(list(context, j));
    }

    private static RecyclerView list(Context context, PlaylistAdapter adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return list;
    }
}
