/*
 * Applies LiveData changes to the control bar view, with the integer kind choosing the value. The
 * values are the enabled flag, playback rate, duration, playback state, secondary progress, cue
 * markers, a bitmap, an icon tint and several flags stored on the view. Playback state decides
 * which of f, i, k, l and h are shown and whether h is clickable. Some kinds only store their
 * value in a view field for the view's own code to read; kind 10 also calls the view's c() after
 * storing.
 */
package app.ui.bindings;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.jwplayer.ui.views.ControlbarView;
import com.longtailvideo.jwplayer.R;
import java.util.Objects;

import java.util.List;

import state.PlaybackState;
import text.TextFormat;
import time.TimeFormat;

/**
 * Observes state for the control bar; {@code kind} selects which value is handled.
 */
public final class ControlbarObserver implements Observer {
    /**
     * Selects the branch of onChanged; every value above 11 takes the default branch, which sets
     * C.
     */
    public final int kind;
    public final ControlbarView controlbar;

    public ControlbarObserver(ControlbarView controlbarView, int i) {
        this.kind = i;
        this.controlbar = controlbarView;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Boolean enabledValue = (Boolean) obj;
                ControlbarView controlbarView = this.controlbar;
                boolean shown = Objects.requireNonNullElse(controlbarView.b.visible.getValue(), false);
                // Follows the same rule as the center controls, but without calling c(). The bar
                // is shown only when enabled (null counting as true) and visible (null counting as
                // false).
                if (Objects.requireNonNullElse(enabledValue, true)) {
                    controlbarView.setVisibility(shown ? 0 : 8);
                    return;
                } else {
                    controlbarView.setVisibility(8);
                    return;
                }
            }
            case 1: {
                Double rate = (Double) obj;
                ControlbarView controlbarView = this.controlbar;
                // Null and exactly 1.0 hide the label. Any other rate, for example 1.5 or 0.5,
                // shows the number formatted by TextFormat followed by x.
                if (rate != null && rate.doubleValue() != 1.0d) {
                    controlbarView.g.setText(TextFormat.formatNumber(rate.doubleValue()) + "x");
                    controlbarView.g.setVisibility(0);
                    return;
                }
                controlbarView.g.setVisibility(8);
                return;
            }
            case 2: {
                Double duration = (Double) obj;
                ControlbarView controlbarView = this.controlbar;
                // longValue() drops the fraction, so 125.7 becomes 125, and a null duration throws
                // NullPointerException. The int cast keeps only the low 32 bits for values beyond
                // the int range.
                long longValue = duration.longValue();
                String durationText = TimeFormat.formatDuration(longValue);
                controlbarView.k.setText(durationText);
                controlbarView.f.setDurationTimeRemaining((int) longValue);
                return;
            }
            case 3: {
                Boolean value = (Boolean) obj;
                ControlbarView controlbarView = this.controlbar;
                // Stored as received, so x may hold null.
                controlbarView.x = value;
                return;
            }
            case 4: {
                PlaybackState playbackState = (PlaybackState) obj;
                ControlbarView controlbarView = this.controlbar;
                // A null state throws NullPointerException at the switch, and states not listed
                // change nothing. IDLE, COMPLETE and AD leave k and l as the previous state set
                // them; only PLAYING and PAUSED set those two.
                switch (playbackState) {
                    case IDLE:
                    case COMPLETE:
                        controlbarView.f.setVisibility(8);
                        controlbarView.i.setVisibility(8);
                        controlbarView.h.setClickable(false);
                        controlbarView.h.setVisibility(8);
                        return;
                    case PLAYING:
                        controlbarView.f.setVisibility(0);
                        controlbarView.i.setVisibility(0);
                        controlbarView.l.setVisibility(8);
                        controlbarView.k.setVisibility(8);
                        controlbarView.h.setVisibility(0);
                        // h is clickable only while PLAYING; AD shows it but keeps it unclickable.
                        controlbarView.h.setClickable(true);
                        return;
                    case AD:
                        controlbarView.f.setVisibility(8);
                        controlbarView.i.setVisibility(8);
                        controlbarView.h.setVisibility(0);
                        controlbarView.h.setClickable(false);
                        return;
                    case PAUSED:
                        controlbarView.f.setVisibility(0);
                        controlbarView.i.setVisibility(0);
                        controlbarView.l.setVisibility(0);
                        controlbarView.k.setVisibility(0);
                        controlbarView.h.setVisibility(8);
                        controlbarView.h.setClickable(false);
                        return;
                    default:
                        return;
                }
            }
            case 5: {
                Integer progress = (Integer) obj;
                ControlbarView controlbarView = this.controlbar;
                // Unboxing throws on a null progress.
                controlbarView.f.setSecondaryProgress(progress.intValue());
                return;
            }
            case 6: {
                List list = (List) obj;
                ControlbarView controlbarView = this.controlbar;
                controlbarView.f.setCueMarkers(list);
                return;
            }
            case 7: {
                ControlbarView controlbarView = this.controlbar;
                // Stored as received, so y may hold null.
                controlbarView.y = (Integer) obj;
                return;
            }
            case 8: {
                ControlbarView controlbarView = this.controlbar;
                // Each new bitmap is wrapped in a fresh BitmapDrawable built with the view's
                // resources.
                controlbarView.u.setImageDrawable(new BitmapDrawable(controlbarView.getResources(), (Bitmap) obj));
                return;
            }
            case 9: {
                Boolean active = (Boolean) obj;
                ControlbarView controlbarView = this.controlbar;
                int color;
                // Unboxing throws NullPointerException on null.
                if (active.booleanValue()) {
                    color = ContextCompat.getColor(controlbarView.getContext(), R.color.icons_active);
                } else {
                    color = ContextCompat.getColor(controlbarView.getContext(), R.color.icons_idle);
                }
                controlbarView.m.setColorFilter(color);
                return;
            }
            case 10: {
                Boolean value = (Boolean) obj;
                ControlbarView controlbarView = this.controlbar;
                // z is set before c() runs, so c() sees the new value. A null value is treated
                // as false throughout.
                value = Objects.requireNonNullElse(value, false);
                controlbarView.z = value;
                controlbarView.c();
                int shownVisibility;
                if (value.booleanValue()) {
                    shownVisibility = 0;
                } else {
                    shownVisibility = 8;
                }
                // q and r always get opposite visibilities; true shows q.
                controlbarView.q.setVisibility(shownVisibility);
                int hiddenVisibility;
                if (!value.booleanValue()) {
                    hiddenVisibility = 0;
                } else {
                    hiddenVisibility = 8;
                }
                controlbarView.r.setVisibility(hiddenVisibility);
                return;
            }
            case 11: {
                Boolean value = (Boolean) obj;
                ControlbarView controlbarView = this.controlbar;
                // Null is stored as false, as in the default branch.
                controlbarView.A = Objects.requireNonNullElse(value, false);
                return;
            }
            default: {
                Boolean value = (Boolean) obj;
                ControlbarView controlbarView = this.controlbar;
                controlbarView.C = Objects.requireNonNullElse(value, false);
                return;
            }
        }
    }
}
