/*
 * Applies LiveData updates to a ControlbarView, with caseIndex, fixed at construction, picking the
 * handler that runs. The Boolean cases set flags on the view or toggle the visibility of its
 * children. Case 2 renders the playback position as elapsed or remaining time and advances the
 * seekbar. Case 1 sets the seekbar maximum from the duration, which case 2 reads back when showing
 * remaining time. Case 0 records a list size in E, which ControlbarClickListener reads to decide
 * whether its button opens the settings menu. Visibility values are Android View constants: 0 for
 * VISIBLE and 8 for GONE.
 */
package app.ui.bindings;

import com.jwplayer.ui.views.ControlbarView;
import com.jwplayer.ui.views.CueMarkerSeekbar;

import events.ControlBarVisibilityEvent;
import media.DurationInfo;
import app.playback.PlaybackViewModel;
import time.TimeFormat;

import java.util.List;
import java.util.Objects;

public final class ControlbarObserver2 implements androidx.lifecycle.Observer
{
    public final int caseIndex;
    public final ControlbarView view;

    public ControlbarObserver2(final ControlbarView view, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object value) {
        final int caseIndex = this.caseIndex;
        boolean booleanValue = false;
        switch (caseIndex) {
            default: {
                final Boolean enabled = (Boolean)value;
                final ControlbarView controlbarView = this.view;
                final int classInit = ControlbarView.F;
                controlbarView.getClass();
                // A null value counts as false, so the B flag is cleared rather than left
                // unchanged.
                controlbarView.B = Objects.requireNonNullElse(enabled, false);
                return;
            }
            case 8: {
                final Boolean enabled = (Boolean)value;
                final ControlbarView controlbarView = this.view;
                final int classInit = ControlbarView.F;
                controlbarView.getClass();
                controlbarView.D = Objects.requireNonNullElse(enabled, false);
                // c() is called only after D is stored, so it runs with the new value in place.
                controlbarView.c();
                return;
            }
            case 7: {
                // Passes the raw Boolean, null included, to the view's static b helper.
                ControlbarView.b(this.view, (Boolean)value);
                return;
            }
            case 6: {
                final Boolean shown = (Boolean)value;
                final ControlbarView controlbarView = this.view;
                final int classInit = ControlbarView.F;
                controlbarView.getClass();
                int visibility = 8;
                // shown is unboxed, so a null value throws instead of hiding m.
                if (shown) {
                    visibility = 0;
                }
                controlbarView.m.setVisibility(visibility);
                return;
            }
            case 5: {
                final Boolean hidden = (Boolean)value;
                final ControlbarView controlbarView = this.view;
                // e becomes visible in both branches. When hidden is true, f, d, s, m and n all go
                // GONE; otherwise only f and d are restored, and s, m and n keep whatever
                // visibility they had.
                controlbarView.e.setVisibility(0);
                if (hidden) {
                    controlbarView.f.setVisibility(8);
                    controlbarView.d.setVisibility(8);
                    controlbarView.s.setVisibility(8);
                    controlbarView.m.setVisibility(8);
                    controlbarView.n.setVisibility(8);
                    return;
                }
                controlbarView.f.setVisibility(0);
                controlbarView.d.setVisibility(0);
                return;
            }
            case 4: {
                final Boolean requested = (Boolean)value;
                final ControlbarView controlbarView = this.view;
                final int classInit = ControlbarView.F;
                controlbarView.getClass();
                final boolean visible = Objects.requireNonNullElse(requested, false);
                // An unset layer enabled value defaults to true, so the bar's own request decides.
                // The bar shows only when both values are true: requested true with enabled false
                // gives GONE and an event carrying false.
                final boolean layerVisible = Objects.requireNonNullElse(controlbarView.b.enabled.getValue(), true);
                final PlaybackViewModel playbackViewModel = controlbarView.b;
                if (layerVisible && visible) {
                    booleanValue = true;
                }
                final ControlBarVisibilityEvent event = new ControlBarVisibilityEvent(playbackViewModel.player, booleanValue);
                // The same event is posted to both eventBus and secondaryConfig before the view's
                // own visibility changes.
                playbackViewModel.eventBus.postEvent(com.longtailvideo.jwplayer.core.event.ControlsEvent.CONTROLBAR_VISIBILITY, event);
                playbackViewModel.secondaryConfig.postEvent(com.longtailvideo.jwplayer.core.event.ControlsEvent.CONTROLBAR_VISIBILITY, event);
                int visibility;
                if (layerVisible && visible) {
                    visibility = 0;
                }
                else {
                    visibility = 8;
                }
                controlbarView.setVisibility(visibility);
                return;
            }
            case 3: {
                final Boolean checked = (Boolean)value;
                this.view.h.setChecked(checked);
                return;
            }
            case 2: {
                final Double position = (Double)value;
                final ControlbarView controlbarView = this.view;
                final int classInit = ControlbarView.F;
                controlbarView.getClass();
                // intValue truncates toward zero, so a position of 12.9 seconds is displayed and
                // set as 12.
                final int seconds = position.intValue();
                final boolean showRemaining = controlbarView.x;
                final CueMarkerSeekbar seekbar = controlbarView.f;
                int displayed;
                // When x is set the label shows remaining time. With seconds 30 and a max of 120,
                // displayed is -90; it is formatted from its absolute value 90 and then prefixed
                // with a minus sign.
                if (showRemaining) {
                    displayed = seconds - seekbar.getMax();
                }
                else {
                    displayed = seconds;
                }
                final String formatted = TimeFormat.formatDuration(Math.abs(displayed));
                // In remaining mode a result of exactly zero, meaning the position equals the max,
                // hides the label instead of showing a minus sign before a zero duration.
                if (controlbarView.x && displayed == 0) {
                    controlbarView.j.setVisibility(8);
                }
                else {
                    String string = formatted;
                    if (controlbarView.x) {
                        string = "-".concat(String.valueOf(formatted));
                    }
                    controlbarView.j.setText(string);
                    controlbarView.j.setVisibility(0);
                }
                // The seekbar moves only while w is set, but the time label above is updated
                // either way.
                if (controlbarView.w) {
                    seekbar.setTimeElapsed(Math.abs(seconds));
                    seekbar.setProgress(seconds);
                    // Secondary progress is seeded from bufferPercent only while it is still 0,
                    // defaulting to 0 when no buffer value exists. Once it is non-zero, this
                    // observer no longer touches it.
                    if (seekbar.getSecondaryProgress() == 0) {
                        seekbar.setSecondaryProgress(Objects.requireNonNullElse(controlbarView.b.bufferPercent.getValue(), 0));
                    }
                }
                return;
            }
            case 1: {
                final DurationInfo durationInfo = (DurationInfo)value;
                final ControlbarView controlbarView = this.view;
                final int classInit = ControlbarView.F;
                controlbarView.getClass();
                // The duration is cast to int, dropping any fraction; case 2 subtracts this max
                // when showing remaining time.
                controlbarView.f.setMax((int)durationInfo.duration);
                return;
            }
            case 0: {
                final List list = (List)value;
                final ControlbarView controlbarView = this.view;
                final int classInit = ControlbarView.F;
                controlbarView.getClass();
                // E is assigned inside the condition, so every non-null list updates it, even one
                // with 2 or fewer items. m's visibility is then copied from o only when there are
                // more than 2. A null list leaves both unchanged.
                if (list != null && (controlbarView.E = list.size()) > 2) {
                    if (controlbarView.o.getVisibility() != 0) {
                        controlbarView.m.setVisibility(8);
                    }
                    else {
                        controlbarView.m.setVisibility(0);
                    }
                }
            }
        }
    }
}
