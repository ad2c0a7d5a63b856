package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PlaylistAdapter;
import app.playback.NextUpController;

/**
 * Stand-in for the player SDK's playlist view: its view model {@code b} (next up's, with the related
 * feed), the playlist {@code i} and the more-videos list {@code j} with their lists ({@code e} the
 * playlist's), the more-videos header {@code d} and the empty
 * message {@code o}; {@code n} is whether the related feed is the playlist.
 */
public class PlaylistView extends LinearLayout {
    public static final int q = 0;
    public NextUpController b;
    public final PlaylistAdapter i = new PlaylistAdapter();
    public final PlaylistAdapter j = new PlaylistAdapter();
    public final View d;
    public final View o;
    public boolean n;
    public final RecyclerView e;

    public PlaylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        o = new TextView(context);
        d = new TextView(context);
        addView(o);
        e = list(context, i);
        addView(e);
        addView(d);
        addView(list(context, j));
    }

    /** Redraws the playlist after its selection changed. */
    public void c() {
        i.notifyDataSetChanged();
    }

    private static RecyclerView list(Context context, PlaylistAdapter adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return list;
    }
}
