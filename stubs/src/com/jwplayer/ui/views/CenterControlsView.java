package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.playback.PlaybackStateViewModel;
import cast.CastConnectionState;

/**
 * Stand-in for the player SDK's centre controls view: its view model {@code b}, the description
 * {@code d} and title {@code e} texts, the buttons {@code f} to {@code s} (next {@code o} and
 * previous {@code p} are images), the cast status (icon, progress, message) with its message
 * formats {@code w}, {@code x}, {@code y}, the device's name {@code z} and default name {@code A},
 * the last cast state {@code B} and the task {@code C} that hides the cast status again.
 */
public class CenterControlsView extends LinearLayout {
    public static final int D = 0;
    public PlaybackStateViewModel b;
    public final TextView d;
    public final TextView e;
    public final View f, g, h, i, j, k, l, m, n, q, r, s;
    public final ImageView o, p;
    public String w = "Playing on %s";
    public String x = "Connecting to %s";
    public String y = "Disconnected from %s";
    public String z;
    public String A = "cast device";
    public CastConnectionState B;
    public final LinearLayout castStatus;
    public final ImageView castIcon;
    public final ProgressBar castProgress;
    public final TextView castMessage;
    public final Runnable C;
    public boolean controlsEnabled;
    public boolean controlsShown;

    public CenterControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        d = new TextView(context);
        e = new TextView(context);
        f = new View(context);
        g = new View(context);
        h = new View(context);
        i = new View(context);
        j = new View(context);
        k = new View(context);
        l = new View(context);
        m = new View(context);
        n = new View(context);
        q = new View(context);
        r = new View(context);
        s = new View(context);
        o = new ImageView(context);
        p = new ImageView(context);
        castStatus = new LinearLayout(context);
        castIcon = new ImageView(context);
        castProgress = new ProgressBar(context);
        castMessage = new TextView(context);
        castStatus.addView(castIcon);
        castStatus.addView(castProgress);
        castStatus.addView(castMessage);
        castStatus.setVisibility(GONE);
        C = () -> castStatus.setVisibility(GONE);
        for (View view : new View[] {e, d, p, f, g, h, i, j, k, l, m, n, q, r, s, o, castStatus}) {
            addView(view);
        }
    }

    /**
     * Shows the cast status: its icon, whether the progress turns, the message in its colour, what a
     * click on it does, its background and whether it shows.
     */
    public void b(int iconRes, int progressVisibility, String message, int colorRes, View.OnClickListener listener,
            int backgroundRes, int visibility) {
        castIcon.setImageResource(iconRes);
        castProgress.setVisibility(progressVisibility);
        castMessage.setText(message);
        castMessage.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        castStatus.setOnClickListener(listener);
        castStatus.setBackgroundResource(backgroundRes);
        castStatus.setVisibility(visibility);
    }

    /** Keeps whether the controls are enabled and shown. */
    public void c(boolean enabled, boolean shown) {
        controlsEnabled = enabled;
        controlsShown = shown;
    }
}
