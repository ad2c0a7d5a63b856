package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valralor.android.tv.R;

import app.playback.NextUpViewModel;
import util.DefaultImageLoader;

/**
 * Stand-in for the player SDK's next-up view: its view model {@code g}, the next item's title
 * {@code d}, thumbnail {@code c} (loaded by {@code f}) and countdown {@code e}, with the countdown's
 * format {@code i} and the fixed label {@code j}.
 */
public class NextUpView extends LinearLayout {
    public static final int k = 0;
    public NextUpViewModel g;
    public final TextView d;
    public final ImageView c;
    public final TextView e;
    public final DefaultImageLoader f = new DefaultImageLoader();
    public final String i;
    public final String j;

    public NextUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        j = context.getString(R.string.player_up_next);
        i = j + " %s";
        c = new ImageView(context);
        d = new TextView(context);
        e = new TextView(context);
        addView(c);
        addView(d);
        addView(e);
    }
}
